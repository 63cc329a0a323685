/*
 * Binds the views of a CODCheckPhoneActivity layout into that activity's fields and sends clicks
 * on five of them to its onViewClicked method. The constructor does all lookups at once through
 * the given Finder; each lookup is required, and the quoted description names the field or method
 * in the error ButterKnife raises when the view is absent or of the wrong type. The five clickable
 * views are also kept in private fields, because unbind nulls the activity's fields first and
 * still has to strip their listeners afterwards. unbind may run only once per binder.
 */
package com.meltatec.simsim.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class CodCheckPhoneUnbinder<T extends CODCheckPhoneActivity> implements Unbinder {
  /**
   * Held until unbind; a null value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Private copies of the five clickable views, kept apart from the target's fields so their
   * listeners can still be removed after those fields are nulled.
   */
  private View rlCodContainerView;

  private View tvAreaCodeView;

  private View tvSendView;

  private View rlPaymentContainerView;

  private View tvDoneView;

  public CodCheckPhoneUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivCod = finder.findRequiredViewAsType(source, R.id.iv_cod, "field 'ivCod'", ImageView.class);
    target.ivCodMore = finder.findRequiredViewAsType(source, R.id.iv_cod_more, "field 'ivCodMore'", ImageView.class);
    View view;
    // Looked up as a plain View first so the same reference can both be type-checked by castView
    // and receive the click listener.
    view = finder.findRequiredView(source, R.id.rl_cod_container, "field 'rlCodContainer' and method 'onViewClicked'");
    target.rlCodContainer = finder.castView(view, R.id.rl_cod_container, "field 'rlCodContainer'", RelativeLayout.class);
    this.rlCodContainerView = view;
    // The debouncing listener drops a second click that arrives before the first one's dispatch
    // has finished, so one tap cannot trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so the activity must tell
        // the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Bound without a cast, so the field only needs to be a View.
    target.v2 = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = finder.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    this.tvAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlSendMsgContainer = finder.findRequiredViewAsType(source, R.id.rl_send_msg_container, "field 'rlSendMsgContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    this.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPaymentTitle = finder.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvPaymentPrice = finder.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.ivPaypalMore = finder.findRequiredViewAsType(source, R.id.iv_paypal_more, "field 'ivPaypalMore'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_payment_container, "field 'rlPaymentContainer' and method 'onViewClicked'");
    target.rlPaymentContainer = finder.castView(view, R.id.rl_payment_container, "field 'rlPaymentContainer'", RelativeLayout.class);
    this.rlPaymentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = finder.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    this.tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    target.ivVerified = finder.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    target.rlSenBtContainer = finder.findRequiredViewAsType(source, R.id.rl_sen_bt_container, "field 'rlSenBtContainer'", RelativeLayout.class);
    target.tvWarn = finder.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvVerified = finder.findRequiredViewAsType(source, R.id.tv_verified, "field 'tvVerified'", TextView.class);
    target.llCon = finder.findRequiredViewAsType(source, R.id.ll_con, "field 'llCon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCod = null;
    target.ivCodMore = null;
    target.rlCodContainer = null;
    target.v2 = null;
    target.tvDesc = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.rlSendMsgContainer = null;
    target.tvSend = null;
    target.etCode = null;
    target.tvPaymentTitle = null;
    target.tvPaymentPrice = null;
    target.ivPaypalMore = null;
    target.rlPaymentContainer = null;
    target.tvDone = null;
    target.loadingHandler = null;
    target.ivVerified = null;
    target.rlSenBtContainer = null;
    target.tvWarn = null;
    target.tvVerified = null;
    target.llCon = null;

    // The listeners hold the target, so clearing them lets the activity be collected even if a
    // view outlives it.
    rlCodContainerView.setOnClickListener(null);
    rlCodContainerView = null;
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    rlPaymentContainerView.setOnClickListener(null);
    rlPaymentContainerView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;

    this.target = null;
  }
}
