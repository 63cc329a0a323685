/*
 * Gives an OrderDetailCostHolder its title, price and charge container views at construction and
 * takes them away on unbind, after which the binding refuses a second unbind.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailCostHolderBinding<T extends OrderDetailAdapter.OrderDetailCostHolder> implements Unbinder {
    protected T target;

    public OrderDetailCostHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvTitle = finder.findRequiredViewAsType(obj, R.id.tv_title, "field 'tvTitle'", TextView.class);
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The charge container is cast to LinearLayout, so a layout using another view group under
        // ll_charge_container fails at construction.
        t.llChargeContainer = finder.findRequiredViewAsType(obj, R.id.ll_charge_container, "field 'llChargeContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvTitle = null;
        t.tvPrice = null;
        t.llChargeContainer = null;
        this.target = null;
    }
}
