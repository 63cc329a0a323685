/*
 * Connects a TotalHolder on the order confirmation list to nine views of its totals row: label and
 * amount pairs for discount, wb and sub total, a rebate text, the sub total container and a bare
 * view named v. The constructor performs all lookups before returning; unbind later nulls every
 * field and marks the binding cleared, so the holder stops referencing the row's views.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderConfirmationTotalHolderBinding<T extends OrderConfirmationAdapter.TotalHolder> implements Unbinder {
    protected T target;

    public OrderConfirmationTotalHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvDiscount = finder.findRequiredViewAsType(obj, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        t.tvDiscountPrice = finder.findRequiredViewAsType(obj, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        t.tvWb = finder.findRequiredViewAsType(obj, R.id.tv_wb, "field 'tvWb'", TextView.class);
        t.tvWbPrice = finder.findRequiredViewAsType(obj, R.id.tv_wb_price, "field 'tvWbPrice'", TextView.class);
        t.tvSubTotal = finder.findRequiredViewAsType(obj, R.id.tv_sub_total, "field 'tvSubTotal'", TextView.class);
        t.tvSubPrice = finder.findRequiredViewAsType(obj, R.id.tv_sub_price, "field 'tvSubPrice'", TextView.class);
        t.tvRebate = finder.findRequiredViewAsType(obj, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
        // rlSubTotalContainer is cast to LinearLayout, so the view under rl_sub_total_container
        // must be a LinearLayout or construction fails.
        t.rlSubTotalContainer = finder.findRequiredViewAsType(obj, R.id.rl_sub_total_container, "field 'rlSubTotalContainer'", LinearLayout.class);
        t.v = finder.findRequiredView(obj, R.id.v, "field 'v'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvDiscount = null;
        t.tvDiscountPrice = null;
        t.tvWb = null;
        t.tvWbPrice = null;
        t.tvSubTotal = null;
        t.tvSubPrice = null;
        t.tvRebate = null;
        t.rlSubTotalContainer = null;
        t.v = null;
        // target is nulled after the fields, so a repeated unbind reaches the null check above and
        // throws.
        this.target = null;
    }
}
