/*
 * Wires an order detail PaymentHolder to fourteen views of the payment summary row: label, amount
 * and container for each of total, discount and VAT, plus the shipping charge label, amount, the
 * ivMore image, the charge list container and the shipping charge container. The constructor
 * resolves every id before returning, and unbind nulls the same fourteen fields so the holder no
 * longer references the row. A field added to the holder must be handled in both places, or unbind
 * would leave that view referenced.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailPaymentHolderBinding<T extends OrderDetailAdapter.PaymentHolder> implements Unbinder {
    protected T target;

    public OrderDetailPaymentHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvTotal = finder.findRequiredViewAsType(obj, R.id.tv_total, "field 'tvTotal'", TextView.class);
        t.tvTotalPrice = finder.findRequiredViewAsType(obj, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // The total, discount, shipping charge and VAT containers are all cast to RelativeLayout,
        // while llChargeContainer is cast to LinearLayout; a layout whose view classes differ
        // fails the lookup at construction.
        t.rlTotalContainer = finder.findRequiredViewAsType(obj, R.id.rl_total_container, "field 'rlTotalContainer'", RelativeLayout.class);
        t.tvDiscount = finder.findRequiredViewAsType(obj, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        t.tvDiscountPrice = finder.findRequiredViewAsType(obj, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        t.rlDiscountContainer = finder.findRequiredViewAsType(obj, R.id.rl_discount_container, "field 'rlDiscountContainer'", RelativeLayout.class);
        t.tvShippingCharge = finder.findRequiredViewAsType(obj, R.id.tv_shipping_charge, "field 'tvShippingCharge'", TextView.class);
        t.ivMore = finder.findRequiredViewAsType(obj, R.id.iv_more, "field 'ivMore'", ImageView.class);
        t.tvShippingChargePrice = finder.findRequiredViewAsType(obj, R.id.tv_shipping_charge_price, "field 'tvShippingChargePrice'", TextView.class);
        t.llChargeContainer = finder.findRequiredViewAsType(obj, R.id.ll_charge_container, "field 'llChargeContainer'", LinearLayout.class);
        t.rShippingChargeContainer = finder.findRequiredViewAsType(obj, R.id.r_shipping_charge_container, "field 'rShippingChargeContainer'", RelativeLayout.class);
        t.tvVat = finder.findRequiredViewAsType(obj, R.id.tv_vat, "field 'tvVat'", TextView.class);
        t.tvVatPrice = finder.findRequiredViewAsType(obj, R.id.tv_vat_price, "field 'tvVatPrice'", TextView.class);
        t.rlVatContainer = finder.findRequiredViewAsType(obj, R.id.rl_vat_container, "field 'rlVatContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            // Thrown on a second unbind, since the first one ended by setting target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvTotal = null;
        t.tvTotalPrice = null;
        t.rlTotalContainer = null;
        t.tvDiscount = null;
        t.tvDiscountPrice = null;
        t.rlDiscountContainer = null;
        t.tvShippingCharge = null;
        t.ivMore = null;
        t.tvShippingChargePrice = null;
        t.llChargeContainer = null;
        t.rShippingChargeContainer = null;
        t.tvVat = null;
        t.tvVatPrice = null;
        t.rlVatContainer = null;
        this.target = null;
    }
}
