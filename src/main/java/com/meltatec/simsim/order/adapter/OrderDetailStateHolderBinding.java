/*
 * Binds the order state text view to an OrderStateHolder on construction and releases it on
 * unbind, which throws if called a second time.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailStateHolderBinding<T extends OrderDetailAdapter.OrderStateHolder> implements Unbinder {
    protected T target;

    public OrderDetailStateHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvOrderState = finder.findRequiredViewAsType(obj, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field stops the holder from keeping its view after unbind.
        t.tvOrderState = null;
        this.target = null;
    }
}
