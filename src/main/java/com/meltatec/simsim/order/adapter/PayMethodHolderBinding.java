/*
 * Wires the views of a payment-method row into the fields of a PaymentAdapter.PayMethodHolder, and
 * later clears them. The constructor looks up each view in the given source through the Finder and
 * stores it on the holder. unbind then nulls every one of those fields and drops its own reference
 * to the holder. The two steps must run in that order, and unbind works only once per binding,
 * since a second call finds the holder reference already null and throws. The views fall into cod,
 * credit and paypal groups; each group has an icon, a description, a "more" icon and a container,
 * and some groups add cost, tip or discount views.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PayMethodHolderBinding<T extends PaymentAdapter.PayMethodHolder> implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Every lookup is a required one, so a layout that lacks one of these ids, or holds a view of
   * another type there, fails at this point instead of leaving a field null. The string argument
   * names the field in that failure message.
   */
  public PayMethodHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPayMethod = finder.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.ivCod = finder.findRequiredViewAsType(source, R.id.iv_cod, "field 'ivCod'", ImageView.class);
    target.tvCodDesc = finder.findRequiredViewAsType(source, R.id.tv_cod_desc, "field 'tvCodDesc'", TextView.class);
    target.tvCodCost = finder.findRequiredViewAsType(source, R.id.tv_cod_cost, "field 'tvCodCost'", TextView.class);
    target.ivCodMore = finder.findRequiredViewAsType(source, R.id.iv_cod_more, "field 'ivCodMore'", ImageView.class);
    target.rlCodContainer = finder.findRequiredViewAsType(source, R.id.rl_cod_container, "field 'rlCodContainer'", RelativeLayout.class);
    target.tvCodTip = finder.findRequiredViewAsType(source, R.id.tv_cod_tip, "field 'tvCodTip'", TextView.class);
    target.ivCredit = finder.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    target.tvCreditDesc = finder.findRequiredViewAsType(source, R.id.tv_credit_desc, "field 'tvCreditDesc'", TextView.class);
    target.tvCreditDiscount = finder.findRequiredViewAsType(source, R.id.tv_credit_discount, "field 'tvCreditDiscount'", TextView.class);
    target.llCreditDiscountContainer = finder.findRequiredViewAsType(source, R.id.ll_credit_discount_container, "field 'llCreditDiscountContainer'", LinearLayout.class);
    target.ivCreditMore = finder.findRequiredViewAsType(source, R.id.iv_credit_more, "field 'ivCreditMore'", ImageView.class);
    target.rlCreditContainer = finder.findRequiredViewAsType(source, R.id.rl_credit_container, "field 'rlCreditContainer'", RelativeLayout.class);
    target.ivPaypal = finder.findRequiredViewAsType(source, R.id.iv_paypal, "field 'ivPaypal'", ImageView.class);
    target.tvPaypalDesc = finder.findRequiredViewAsType(source, R.id.tv_paypal_desc, "field 'tvPaypalDesc'", TextView.class);
    target.tvPaypalDiscount = finder.findRequiredViewAsType(source, R.id.tv_paypal_discount, "field 'tvPaypalDiscount'", TextView.class);
    target.llPayDiscountContainer = finder.findRequiredViewAsType(source, R.id.ll_pay_discount_container, "field 'llPayDiscountContainer'", LinearLayout.class);
    target.ivPaypalMore = finder.findRequiredViewAsType(source, R.id.iv_paypal_more, "field 'ivPaypalMore'", ImageView.class);
    target.rlPpContainer = finder.findRequiredViewAsType(source, R.id.rl_pp_container, "field 'rlPpContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the holder from referencing these views once the binding is
    // released.
    target.tvPayMethod = null;
    target.ivCod = null;
    target.tvCodDesc = null;
    target.tvCodCost = null;
    target.ivCodMore = null;
    target.rlCodContainer = null;
    target.tvCodTip = null;
    target.ivCredit = null;
    target.tvCreditDesc = null;
    target.tvCreditDiscount = null;
    target.llCreditDiscountContainer = null;
    target.ivCreditMore = null;
    target.rlCreditContainer = null;
    target.ivPaypal = null;
    target.tvPaypalDesc = null;
    target.tvPaypalDiscount = null;
    target.llPayDiscountContainer = null;
    target.ivPaypalMore = null;
    target.rlPpContainer = null;

    // Marks the binding as spent, so a second unbind reaches the exception above.
    this.target = null;
  }
}
