/*
 * Attaches the views of an account options row to the fields of an AccountAdapter.Options holder,
 * and later detaches them. The constructor looks up each view by id in source through the
 * ButterKnife Finder and stores it on target. unbind sets those same fields back to null and drops
 * target, so each binding can be cleared once.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OptionsUnbinder<T extends AccountAdapter.Options> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  public OptionsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is only used in that error message.
    target.rlMyCoupon = finder.findRequiredViewAsType(source, R.id.rl_my_coupon, "field 'rlMyCoupon'", RelativeLayout.class);
    target.rlWallet = finder.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    target.tvWallet = finder.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.rlMyWishlist = finder.findRequiredViewAsType(source, R.id.rl_my_wishlist, "field 'rlMyWishlist'", RelativeLayout.class);
    target.rlShippingAddress = finder.findRequiredViewAsType(source, R.id.rl_shipping_address, "field 'rlShippingAddress'", RelativeLayout.class);
    target.rlFaq = finder.findRequiredViewAsType(source, R.id.rl_faq, "field 'rlFaq'", RelativeLayout.class);
    target.rlCallUs = finder.findRequiredViewAsType(source, R.id.rl_call_us, "field 'rlCallUs'", RelativeLayout.class);
    target.rlFeedback = finder.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlAbout = finder.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvRecommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of doing nothing, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMyCoupon = null;
    target.rlWallet = null;
    target.tvWallet = null;
    target.rlMyWishlist = null;
    target.rlShippingAddress = null;
    target.rlFaq = null;
    target.rlCallUs = null;
    target.rlFeedback = null;
    target.rlAbout = null;
    target.tvCoupon = null;
    target.tvRecommend = null;

    // Dropping the reference lets the holder be collected even if this unbinder is still held
    // somewhere.
    this.target = null;
  }
}
