/*
 * Binds the home and my-orders text views of a CheckoutFailedActivity into its fields and sends
 * clicks on both to the activity's single onViewClicked(View), which has to tell them apart by the
 * view passed in. The constructor does all binding at once and unbind reverses it. The two private
 * View fields exist only so unbind can detach the listeners.
 */
package com.meltatec.simsim.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CheckoutFailedBinder<T extends CheckoutFailedActivity> implements Unbinder {
  protected T target;

  private View tvHomeView;

  private View tvMyOrdersView;

  public CheckoutFailedBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if the layout has no view with this id,
    // so both ids must be present in the activity's layout.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled on the last line. Removing the listeners
    // matters because each anonymous listener captured the target and would otherwise keep the
    // activity reachable from its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHome = null;
    target.tvMyOrders = null;

    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvMyOrdersView.setOnClickListener(null);
    tvMyOrdersView = null;

    this.target = null;
  }
}
