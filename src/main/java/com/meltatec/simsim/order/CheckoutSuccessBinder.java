/*
 * Binds five display text views and two clickable text views of a CheckoutSuccessActivity, plus a
 * back image that is wired only for clicks and gets no field. Home, my-orders and back all call
 * the same onViewClicked(View), so the activity must branch on the clicked view's id. Clickable
 * views are also kept privately so that unbind can remove their listeners.
 */
package com.meltatec.simsim.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CheckoutSuccessBinder<T extends CheckoutSuccessActivity> implements Unbinder {
  protected T target;

  private View tvHomeView;

  private View tvMyOrdersView;

  private View ivBackView;

  public CheckoutSuccessBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These five are display-only. findRequiredViewAsType looks up and casts in one step, and no
    // listener is attached, so unbind needs no private copy of them.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_orders, "field 'tvMyOrders' and method 'onViewClicked'");
    target.tvMyOrders = finder.castView(view, R.id.tv_my_orders, "field 'tvMyOrders'", TextView.class);
    tvMyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is looked up only for its click. Its description names just the method, and
    // the target receives no field for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // A repeated unbind throws. The seven target fields are cleared first, then all three
    // listeners set in the constructor are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvHome = null;
    target.tvMyOrders = null;

    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvMyOrdersView.setOnClickListener(null);
    tvMyOrdersView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
