/*
 * Binds the views of a recommended-product row onto an AccountAdapter.Recommend holder and clears
 * them again. The constructor fills each field from source through the Finder; unbind nulls the
 * same fields and then target, and throws if it runs a second time.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SingleTagLayout;

public class RecommendUnbinder<T extends AccountAdapter.Recommend> implements Unbinder {
  protected T target;

  public RecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
    target.mTvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", TextView.class);
    // pgDesc must be a SingleTagLayout in the layout, not a plain view, or the typed lookup fails.
    target.pgDesc = finder.findRequiredViewAsType(source, R.id.pg_desc, "field 'pgDesc'", SingleTagLayout.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mIvFollowNum'", TextView.class);
    target.mIvFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mIvSoldOut = finder.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'mIvSoldOut'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this throws on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvProductImg = null;
    target.mTvOff = null;
    target.pgDesc = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvDesc = null;
    target.mIvFollowNum = null;
    target.mIvFollow = null;
    target.mIvSoldOut = null;

    // After this, the unbinder holds nothing and cannot be reused.
    this.target = null;
  }
}
