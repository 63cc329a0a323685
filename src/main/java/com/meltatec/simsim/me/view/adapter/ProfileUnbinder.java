/*
 * Attaches the profile header views of an AccountAdapter.Profile holder, covering the order
 * shortcuts, their counters, the avatar and the login and settings texts. The constructor fills
 * each target field from source by id through the Finder; unbind nulls every field it filled and
 * then target. The two must be paired: constructing binds, and a single unbind releases all of it.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProfileUnbinder<T extends AccountAdapter.Profile> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings that were already
   * cleared.
   */
  protected T target;

  public ProfileUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the class given as the last argument,
    // or construction fails with the quoted field name in the message.
    target.rlMyOrder = finder.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.rlUnpaid = finder.findRequiredViewAsType(source, R.id.rl_unpaid, "field 'rlUnpaid'", RelativeLayout.class);
    target.rlPreparing = finder.findRequiredViewAsType(source, R.id.rl_preparing, "field 'rlPreparing'", RelativeLayout.class);
    target.rlShipped = finder.findRequiredViewAsType(source, R.id.rl_shipped, "field 'rlShipped'", RelativeLayout.class);
    target.rlReviews = finder.findRequiredViewAsType(source, R.id.rl_reviews, "field 'rlReviews'", RelativeLayout.class);
    // The avatar is the only ImageView here; a layout that puts another view type under iv_avatar
    // fails this lookup.
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvUnpaid = finder.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
    target.tvPreparing = finder.findRequiredViewAsType(source, R.id.tv_preparing, "field 'tvPreparing'", TextView.class);
    target.tvShipped = finder.findRequiredViewAsType(source, R.id.tv_shipped, "field 'tvShipped'", TextView.class);
    target.tvReviews = finder.findRequiredViewAsType(source, R.id.tv_reviews, "field 'tvReviews'", TextView.class);
    target.tvAccountSetting = finder.findRequiredViewAsType(source, R.id.tv_account_setting, "field 'tvAccountSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the local copy is checked once, and the fields are cleared
    // through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMyOrder = null;
    target.rlUnpaid = null;
    target.rlPreparing = null;
    target.rlShipped = null;
    target.rlReviews = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvLogin = null;
    target.tvUnpaid = null;
    target.tvPreparing = null;
    target.tvShipped = null;
    target.tvReviews = null;
    // Every field filled in the constructor is nulled here; a field added above must also be
    // cleared here, or the holder keeps that view.
    target.tvAccountSetting = null;

    this.target = null;
  }
}
