/*
 * Binds twenty-five views of a PayActivity into its fields and makes five of them clickable: the
 * pay button and the order-review, cod, pp and credit containers. All five listeners call the same
 * onViewClicked(View), so the activity chooses an action from the clicked view's id. Each
 * clickable view is also kept in a private field so unbind can remove its listener. The other
 * twenty views are plain bindings.
 */
package com.meltatec.simsim.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PayBinder<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the same objects as the five clickable target fields. They let unbind
   * reach the listeners after it has already nulled the target's fields.
   */
  private View tvPayView;

  private View rlOrderReviewView;

  private View rlCodView;

  private View rlPpView;

  private View rlCreditView;

  public PayBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvOrderTotal = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped view is also needed for the listener and for the private copy.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These image views are bound without listeners, so nothing in this binder reacts to taps on
    // them.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivReload = finder.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    target.ivCodMore = finder.findRequiredViewAsType(source, R.id.iv_cod_more, "field 'ivCodMore'", ImageView.class);
    // The listener is set on the container itself, so onViewClicked receives the container, not
    // any of its children, as its view.
    view = finder.findRequiredView(source, R.id.rl_order_review_container, "field 'rlOrderReviewContainer' and method 'onViewClicked'");
    target.rlOrderReviewContainer = finder.castView(view, R.id.rl_order_review_container, "field 'rlOrderReviewContainer'", RelativeLayout.class);
    rlOrderReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The discount, ship-to and address views are display-only here. This binder sets no listener
    // on them and keeps no private copy.
    target.llPayDiscountContainer = finder.findRequiredViewAsType(source, R.id.ll_pay_discount_container, "field 'llPayDiscountContainer'", LinearLayout.class);
    target.tvShipTo = finder.findRequiredViewAsType(source, R.id.tv_ship_to, "field 'tvShipTo'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = finder.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // The cod, pp and credit containers share the one handler with the pay button. onViewClicked
    // must therefore tell R.id.rl_cod_container, R.id.rl_pp_container and R.id.rl_credit_container
    // apart from R.id.tv_pay and R.id.rl_order_review_container.
    view = finder.findRequiredView(source, R.id.rl_cod_container, "field 'rlCodContainer' and method 'onViewClicked'");
    target.rlCodContainer = finder.castView(view, R.id.rl_cod_container, "field 'rlCodContainer'", RelativeLayout.class);
    rlCodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pp_container, "field 'rlPpContainer' and method 'onViewClicked'");
    target.rlPpContainer = finder.castView(view, R.id.rl_pp_container, "field 'rlPpContainer'", RelativeLayout.class);
    rlPpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvProducts is only bound here; no adapter or layout manager is set on it in this binder.
    target.rvProducts = finder.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.rlOrderInfoContainer = finder.findRequiredViewAsType(source, R.id.rl_order_info_container, "field 'rlOrderInfoContainer'", RelativeLayout.class);
    target.tvPaypalDesc = finder.findRequiredViewAsType(source, R.id.tv_paypal_desc, "field 'tvPaypalDesc'", TextView.class);
    target.tvPaypalDiscount = finder.findRequiredViewAsType(source, R.id.tv_paypal_discount, "field 'tvPaypalDiscount'", TextView.class);
    target.tvCodCost = finder.findRequiredViewAsType(source, R.id.tv_cod_cost, "field 'tvCodCost'", TextView.class);
    target.llCreditDiscountContainer = finder.findRequiredViewAsType(source, R.id.ll_credit_discount_container, "field 'llCreditDiscountContainer'", LinearLayout.class);
    // The credit container is bound after its related cost and discount views but before its tip
    // and icon. Order has no effect on behaviour, because every lookup is independent.
    view = finder.findRequiredView(source, R.id.rl_credit_container, "field 'rlCreditContainer' and method 'onViewClicked'");
    target.rlCreditContainer = finder.castView(view, R.id.rl_credit_container, "field 'rlCreditContainer'", RelativeLayout.class);
    rlCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCodTip = finder.findRequiredViewAsType(source, R.id.tv_cod_tip, "field 'tvCodTip'", TextView.class);
    target.tvRebate = finder.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    target.ivCreditMore = finder.findRequiredViewAsType(source, R.id.iv_credit_more, "field 'ivCreditMore'", ImageView.class);
    target.ivPaypalMore = finder.findRequiredViewAsType(source, R.id.iv_paypal_more, "field 'ivPaypalMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. target is cleared on the last line, so a second call throws
    // IllegalStateException before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTotal = null;
    target.tvPay = null;
    target.ivMore = null;
    target.ivReload = null;
    target.ivCodMore = null;
    target.rlOrderReviewContainer = null;
    target.llPayDiscountContainer = null;
    target.tvShipTo = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.rlCodContainer = null;
    target.rlPpContainer = null;
    target.rvProducts = null;
    target.rlOrderInfoContainer = null;
    target.tvPaypalDesc = null;
    target.tvPaypalDiscount = null;
    target.tvCodCost = null;
    target.llCreditDiscountContainer = null;
    target.rlCreditContainer = null;
    target.tvCodTip = null;
    target.tvRebate = null;
    target.ivCreditMore = null;
    target.ivPaypalMore = null;

    // Listeners are removed through the private copies because the target's fields were nulled
    // just above. Each removal drops an anonymous listener that captured the target.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    rlOrderReviewView.setOnClickListener(null);
    rlOrderReviewView = null;
    rlCodView.setOnClickListener(null);
    rlCodView = null;
    rlPpView.setOnClickListener(null);
    rlPpView = null;
    rlCreditView.setOnClickListener(null);
    rlCreditView = null;

    this.target = null;
  }
}
