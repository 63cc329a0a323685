/*
 * Binds the single payment method text view of an order detail row to its holder and clears it on
 * unbind, which may be called once.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailPayMethodHolderBinding<T extends OrderDetailAdapter.OrderDetailPayMethodViewHolder> implements Unbinder {
    protected T target;

    public OrderDetailPayMethodHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvMethod = finder.findRequiredViewAsType(obj, R.id.tv_method, "field 'tvMethod'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            // Reached only when unbind is called after an earlier unbind has already reset target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvMethod = null;
        this.target = null;
    }
}
