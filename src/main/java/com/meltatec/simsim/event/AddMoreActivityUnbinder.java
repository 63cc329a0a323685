/*
 * Fills the view fields of an AddMoreActivity by id and wires a debounced click on the go-to-cart
 * view; unbind reverses both. The constructor looks up every view through the Finder with required
 * lookups, so a missing id fails during binding instead of leaving a null field. It keeps the
 * go-to-cart view so the listener can still be removed after the target's fields are cleared.
 * unbind works once per instance; a second call throws because target has been set to null.
 */
package com.meltatec.simsim.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class AddMoreActivityUnbinder<T extends AddMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvGoToCart because unbind nulls that field before it detaches the
   * listener.
   */
  private View goToCartView;

  public AddMoreActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.handler = finder.findRequiredViewAsType(source, R.id.loading, "field 'handler'", LoadingHandlerLayout.class);
    target.rvHead = finder.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.rvList = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", XRecyclerView.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // One lookup serves both the field and the click handler, so a single view carries both
    // bindings.
    View view = finder.findRequiredView(source, R.id.tv_go_to_cart, "field 'tvGoToCart' and method 'onViewClicked'");
    target.tvGoToCart = finder.castView(view, R.id.tv_go_to_cart, "field 'tvGoToCart'", TextView.class);
    goToCartView = view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // pending, so onViewClicked is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.handler = null;
    target.rvHead = null;
    target.rvList = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvTip = null;
    target.tvGoToCart = null;

    // The anonymous listener holds target; clearing it lets the activity be freed even if the view
    // outlives this binding.
    goToCartView.setOnClickListener(null);
    goToCartView = null;

    this.target = null;
  }
}
