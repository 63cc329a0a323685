/*
 * Binds the price breakdown views of an OrderConfirmationAdapter.PaymentHolder and releases them.
 * The seventeen field names pair a label text with a price text and a container for total,
 * discount, shipping charge, tax and fee. The shipping charge group also has an ivMore image and
 * an llChargeContainer. The constructor resolves each id inside source through the Finder, and
 * unbind nulls the same fields before clearing its target, so a second unbind throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PaymentHolderBinder<T extends OrderConfirmationAdapter.PaymentHolder> implements Unbinder {
  protected T target;

  public PaymentHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is typed. A view whose class differs from the field's, such as a tv_total
    // that is not a TextView, fails the bind at once rather than surfacing as a cast error later.
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlTotalContainer = finder.findRequiredViewAsType(source, R.id.rl_total_container, "field 'rlTotalContainer'", RelativeLayout.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDiscountPrice = finder.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.rlDiscountContainer = finder.findRequiredViewAsType(source, R.id.rl_discount_container, "field 'rlDiscountContainer'", RelativeLayout.class);
    target.tvShippingCharge = finder.findRequiredViewAsType(source, R.id.tv_shipping_charge, "field 'tvShippingCharge'", TextView.class);
    // iv_more, tv_discount and tv_discount_price are ids also bound by other binders here. Each
    // Finder search stays within this holder's source, so only this holder's copy is picked up.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvShippingChargePrice = finder.findRequiredViewAsType(source, R.id.tv_shipping_charge_price, "field 'tvShippingChargePrice'", TextView.class);
    target.llChargeContainer = finder.findRequiredViewAsType(source, R.id.ll_charge_container, "field 'llChargeContainer'", LinearLayout.class);
    target.rShippingChargeContainer = finder.findRequiredViewAsType(source, R.id.r_shipping_charge_container, "field 'rShippingChargeContainer'", RelativeLayout.class);
    target.tvTax = finder.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvTaxPrice = finder.findRequiredViewAsType(source, R.id.tv_tax_price, "field 'tvTaxPrice'", TextView.class);
    target.rlTaxContainer = finder.findRequiredViewAsType(source, R.id.rl_tax_container, "field 'rlTaxContainer'", RelativeLayout.class);
    target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvFeePrice = finder.findRequiredViewAsType(source, R.id.tv_fee_price, "field 'tvFeePrice'", TextView.class);
    target.rlFeeContainer = finder.findRequiredViewAsType(source, R.id.rl_fee_container, "field 'rlFeeContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The nulling list mirrors the constructor's seventeen assignments. A field added to one must
    // be added to the other, or the holder keeps a view reference after unbind.
    target.tvTotal = null;
    target.tvTotalPrice = null;
    target.rlTotalContainer = null;
    target.tvDiscount = null;
    target.tvDiscountPrice = null;
    target.rlDiscountContainer = null;
    target.tvShippingCharge = null;
    target.ivMore = null;
    target.tvShippingChargePrice = null;
    target.llChargeContainer = null;
    target.rShippingChargeContainer = null;
    target.tvTax = null;
    target.tvTaxPrice = null;
    target.rlTaxContainer = null;
    target.tvFee = null;
    target.tvFeePrice = null;
    target.rlFeeContainer = null;

    this.target = null;
  }
}
