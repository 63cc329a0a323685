/*
 * Binds the totals block of a PaymentAdapter.TotalHolder: a divider line plus label, price and
 * container views for total, cash-on-delivery cost, shipping charge and subtotal. The constructor
 * looks up all thirteen views by id inside source through the Finder. unbind nulls them and then
 * clears the target, and that cleared target is what makes a second unbind throw.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PaymentTotalHolderBinder<T extends PaymentAdapter.TotalHolder> implements Unbinder {
  protected T target;

  public PaymentTotalHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // line is taken as a plain View with no class check; the remaining twelve lookups verify
    // TextView or RelativeLayout.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlTotalContainer = finder.findRequiredViewAsType(source, R.id.rl_total_container, "field 'rlTotalContainer'", RelativeLayout.class);
    // A required lookup fails whenever the id is absent, so every one of these views has to exist
    // in the layout, whatever visibility it is given later.
    target.tvCodCost = finder.findRequiredViewAsType(source, R.id.tv_cod_cost, "field 'tvCodCost'", TextView.class);
    target.tvCodCostPrice = finder.findRequiredViewAsType(source, R.id.tv_cod_cost_price, "field 'tvCodCostPrice'", TextView.class);
    target.rCodCostContainer = finder.findRequiredViewAsType(source, R.id.r_cod_cost_container, "field 'rCodCostContainer'", RelativeLayout.class);
    target.tvShippingCharge = finder.findRequiredViewAsType(source, R.id.tv_shipping_charge, "field 'tvShippingCharge'", TextView.class);
    target.tvShippingChargePrice = finder.findRequiredViewAsType(source, R.id.tv_shipping_charge_price, "field 'tvShippingChargePrice'", TextView.class);
    target.rShippingChargeContainer = finder.findRequiredViewAsType(source, R.id.r_shipping_charge_container, "field 'rShippingChargeContainer'", RelativeLayout.class);
    target.tvSubTotal = finder.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tvSubTotal'", TextView.class);
    target.tvSubPrice = finder.findRequiredViewAsType(source, R.id.tv_sub_price, "field 'tvSubPrice'", TextView.class);
    target.rlSubTotalContainer = finder.findRequiredViewAsType(source, R.id.rl_sub_total_container, "field 'rlSubTotalContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Fields are cleared through the local copy of the target. this.target is set to null
    // afterwards, so any later call hits the guard above.
    target.line = null;
    target.tvTotal = null;
    target.tvTotalPrice = null;
    target.rlTotalContainer = null;
    target.tvCodCost = null;
    target.tvCodCostPrice = null;
    target.rCodCostContainer = null;
    target.tvShippingCharge = null;
    target.tvShippingChargePrice = null;
    target.rShippingChargeContainer = null;
    target.tvSubTotal = null;
    target.tvSubPrice = null;
    target.rlSubTotalContainer = null;

    this.target = null;
  }
}
