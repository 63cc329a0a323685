/*
 * Supplies an OrderTimeNumViewHolder with its order number and time text views, looked up in that
 * order, and clears both on unbind.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailTimeNumHolderBinding<T extends OrderDetailAdapter.OrderTimeNumViewHolder> implements Unbinder {
    protected T target;

    public OrderDetailTimeNumHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvOrderNum = finder.findRequiredViewAsType(obj, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        t.tvTime = finder.findRequiredViewAsType(obj, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvOrderNum = null;
        t.tvTime = null;
        // Resetting target last is what makes the null check above reject any later unbind on this
        // instance.
        this.target = null;
    }
}
