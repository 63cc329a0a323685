/*
 * Binds the seven views of the address block in the payment list to a PaymentAdapter
 * AddressViewHolder: the location and ivMore images, the name, phone and address texts, and two
 * relative layouts. The constructor sets them all before returning, and unbind clears the same
 * seven before marking the binding cleared, so the holder must not use these fields after unbind.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PaymentAddressViewHolderBinding<T extends PaymentAdapter.AddressViewHolder> implements Unbinder {
    protected T target;

    public PaymentAddressViewHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.ivLocation = finder.findRequiredViewAsType(obj, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        t.tvName = finder.findRequiredViewAsType(obj, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvPhoneNumber = finder.findRequiredViewAsType(obj, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        t.tvAddress = finder.findRequiredViewAsType(obj, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // rlAddress and rlAddressContainer are both cast to RelativeLayout, so both ids must name
        // relative layouts in the row.
        t.rlAddress = finder.findRequiredViewAsType(obj, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        t.ivMore = finder.findRequiredViewAsType(obj, R.id.iv_more, "field 'ivMore'", ImageView.class);
        t.rlAddressContainer = finder.findRequiredViewAsType(obj, R.id.rl_address_container, "field 'rlAddressContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivLocation = null;
        t.tvName = null;
        t.tvPhoneNumber = null;
        t.tvAddress = null;
        t.rlAddress = null;
        t.ivMore = null;
        t.rlAddressContainer = null;
        this.target = null;
    }
}
