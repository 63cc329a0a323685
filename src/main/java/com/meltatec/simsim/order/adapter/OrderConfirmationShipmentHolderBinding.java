/*
 * Binds the name and price text views of a shipment row to a ShipmentHolder and releases them on
 * unbind; one instance binds once and can be unbound once.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderConfirmationShipmentHolderBinding<T extends OrderConfirmationAdapter.ShipmentHolder> implements Unbinder {
    protected T target;

    public OrderConfirmationShipmentHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvName = finder.findRequiredViewAsType(obj, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, so a second call fails here rather than silently
        // doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvName = null;
        t.tvPrice = null;
        this.target = null;
    }
}
