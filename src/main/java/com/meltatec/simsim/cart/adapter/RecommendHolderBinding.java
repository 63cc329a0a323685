/*
 * Binds the views of a recommended product cell in CartAdapter.RecommendHolder and releases them
 * on unbind. The constructor resolves nine views by id and class. unbind nulls the same nine
 * fields and then its own reference, so a repeated unbind throws.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SingleTagLayout;

public class RecommendHolderBinding<T extends CartAdapter.RecommendHolder> implements Unbinder {
  protected T target;

  public RecommendHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class throws during
    // construction.
    target.mIvProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
    target.mTvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", TextView.class);
    // pgDesc must be the custom SingleTagLayout widget in the layout, not a plain TextView.
    target.pgDesc = finder.findRequiredViewAsType(source, R.id.pg_desc, "field 'pgDesc'", SingleTagLayout.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // mIvFollowNum is bound from tv_follow_num as a TextView, whatever its prefix suggests, so the
    // holder field must be typed to accept a TextView.
    target.mIvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mIvFollowNum'", TextView.class);
    target.mIvFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mIvSoldOut = finder.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'mIvSoldOut'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check is what makes a second unbind fail rather than nulling fields on a holder
    // that was already released.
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

    this.target = null;
  }
}
