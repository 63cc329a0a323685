/*
 * Links a GroupHolder to the warehouse icon, warehouse name, description and hide text of a group
 * row, and releases all four on unbind. Lookups run in the constructor in field order, so if one
 * fails the holder keeps only the fields assigned before it.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailGroupHolderBinding<T extends OrderDetailAdapter.GroupHolder> implements Unbinder {
    protected T target;

    public OrderDetailGroupHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.ivWareIcon = finder.findRequiredViewAsType(obj, R.id.iv_ware_icon, "field 'ivWareIcon'", ImageView.class);
        t.tvWareHouse = finder.findRequiredViewAsType(obj, R.id.tv_ware_house, "field 'tvWareHouse'", TextView.class);
        t.tvWareDesc = finder.findRequiredViewAsType(obj, R.id.tv_ware_desc, "field 'tvWareDesc'", TextView.class);
        t.tvHide = finder.findRequiredViewAsType(obj, R.id.tv_hide, "field 'tvHide'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the check and the clears below work on one reference
        // while target itself is reset only at the end.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivWareIcon = null;
        t.tvWareHouse = null;
        t.tvWareDesc = null;
        t.tvHide = null;
        this.target = null;
    }
}
