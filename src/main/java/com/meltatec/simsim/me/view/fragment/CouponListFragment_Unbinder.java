/*
 * Looks up the coupon list screen's views by id, stores them in fields of a CouponListFragment
 * target, and attaches debouncing click listeners for delete, exchange and turn-on. Each click
 * listener calls one handler method on the target. The three raw view references exist only so
 * unbind can detach those listeners later. unbind nulls every bound field, clears the listeners
 * and then clears target, so any later unbind call throws.
 */
package com.meltatec.simsim.me.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class CouponListFragment_Unbinder<T extends CouponListFragment> implements Unbinder {
  protected T target;

  /**
   * This and the next two fields are kept only for listener removal in unbind.
   */
  private View ivDeleteView;

  private View tvExchangeView;

  /**
   * tv_turn_on has no field on the fragment, so this is the only reference through which its
   * listener can be removed.
   */
  private View tvTurnOnView;

  public CouponListFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    target.rlNotificationTip = finder.findRequiredViewAsType(source, R.id.rl_notification_tip, "field 'rlNotificationTip'", RelativeLayout.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Because this view backs both a field and a click handler, the untyped view is fetched first
    // and then cast for the field.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onIvDeleteClicked'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onTvExchangeClicked'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExchangeClicked();
      }
    });
    target.rlExchange = finder.findRequiredViewAsType(source, R.id.rl_exchange, "field 'rlExchange'", RelativeLayout.class);
    // Only a click handler is bound here and no fragment field is set, so the fragment cannot
    // reach this view directly.
    view = finder.findRequiredView(source, R.id.tv_turn_on, "method 'onTurnOnClicked'");
    tvTurnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTurnOnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingHandler = null;
    target.rlNotificationTip = null;
    target.etCode = null;
    target.ivDelete = null;
    target.tvExchange = null;
    target.rlExchange = null;

    // Listeners are detached after the fields are nulled, using the private references, because
    // the target fields no longer point at the views.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    tvTurnOnView.setOnClickListener(null);
    tvTurnOnView = null;

    this.target = null;
  }
}
