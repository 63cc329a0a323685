/*
 * Binds one price text view to an OrderWalletHolder and clears it on unbind; calling unbind twice
 * throws IllegalStateException.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailWalletHolderBinding<T extends OrderDetailAdapter.OrderWalletHolder> implements Unbinder {
    protected T target;

    public OrderDetailWalletHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        // tv_price is also used by other rows, which works because each lookup searches only
        // within this holder's obj.
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvPrice = null;
        this.target = null;
    }
}
