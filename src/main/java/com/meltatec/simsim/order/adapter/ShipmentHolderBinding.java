/*
 * Binds the name and price TextViews of a PaymentAdapter.ShipmentHolder from the source, failing
 * if either id is absent. unbind nulls both fields and then the holder reference, so a second
 * unbind throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ShipmentHolderBinding<T extends PaymentAdapter.ShipmentHolder> implements Unbinder {
  protected T target;

  public ShipmentHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;

    this.target = null;
  }
}
