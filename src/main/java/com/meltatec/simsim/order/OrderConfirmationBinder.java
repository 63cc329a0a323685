/*
 * Binds a list, a checkout text view and a loading handler of an OrderConfirmationActivity, and
 * sends checkout clicks to the activity's no-argument onViewClicked. The checkout view is kept
 * privately so that unbind can detach its listener.
 */
package com.meltatec.simsim.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class OrderConfirmationBinder<T extends OrderConfirmationActivity> implements Unbinder {
  protected T target;

  private View checkoutView;

  public OrderConfirmationBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The checkout view is both a field and a click source, so it is looked up once and then cast.
    // The listener ignores the clicked view because the target method takes no argument.
    view = finder.findRequiredView(source, R.id.tv_checkout, "field 'tvCheckout' and method 'onViewClicked'");
    target.tvCheckout = finder.castView(view, R.id.tv_checkout, "field 'tvCheckout'", TextView.class);
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.tvCheckout = null;
    target.loadingHandler = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;

    this.target = null;
  }
}
