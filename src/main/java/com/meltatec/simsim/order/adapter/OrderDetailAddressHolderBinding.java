/*
 * Binds the name, phone number and address text views of an address row to an OrderDetailAdapter
 * AddressViewHolder, and clears them on unbind, which works only once per instance.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailAddressHolderBinding<T extends OrderDetailAdapter.AddressViewHolder> implements Unbinder {
    protected T target;

    /**
     * obj is the source the Finder searches for each id; any id that is missing there makes
     * construction throw.
     */
    public OrderDetailAddressHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvName = finder.findRequiredViewAsType(obj, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvPhoneNumber = finder.findRequiredViewAsType(obj, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        t.tvAddress = finder.findRequiredViewAsType(obj, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvName = null;
        t.tvPhoneNumber = null;
        t.tvAddress = null;
        this.target = null;
    }
}
