/*
 * Binds the content list, total text, checkout button and loading handler of a PaymentActivity,
 * following the same pattern as OrderConfirmationBinder with an added total field. Checkout clicks
 * go to the no-argument onViewClicked, so the activity never sees which view was clicked.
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

public class PaymentBinder<T extends PaymentActivity> implements Unbinder {
  protected T target;

  private View checkoutView;

  public PaymentBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_checkout, "field 'tvCheckout' and method 'onViewClicked'");
    target.tvCheckout = finder.castView(view, R.id.tv_checkout, "field 'tvCheckout'", TextView.class);
    checkoutView = view;
    // DebouncingOnClickListener drops another click that arrives before its posted re-enable runs
    // on the main thread, so a quick double tap on checkout calls onViewClicked once.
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
    // A second unbind throws. The four fields are nulled first, then the checkout listener is
    // removed through the private copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.tvTotal = null;
    target.tvCheckout = null;
    target.loadingHandler = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;

    this.target = null;
  }
}
