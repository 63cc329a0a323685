/*
 * Binds the views of a HomeAdapter.RecommendViewHolder, which holds two parallel sets of product
 * views. The fields without a suffix belong to the first set and the fields ending in 1 to the
 * second, each looked up by an id with the same suffix. Each lookup goes through the Finder, and
 * the description string names the field when a view is missing or has another type. unbind nulls
 * all twenty fields and drops the target, and a second call throws IllegalStateException.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SingleTagLayout;

public class RecommendViewHolderBinding<T extends HomeAdapter.RecommendViewHolder> implements Unbinder {
  protected T target;

  public RecommendViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // First set: image, price, original price, description with its tag layout and container,
    // follow icon and count, sold-out mark and off label.
    target.ivProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.pgDesc = finder.findRequiredViewAsType(source, R.id.pg_desc, "field 'pgDesc'", SingleTagLayout.class);
    target.rlDesc = finder.findRequiredViewAsType(source, R.id.rl_desc, "field 'rlDesc'", RelativeLayout.class);
    target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.ivSoldOut = finder.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'ivSoldOut'", ImageView.class);
    target.tvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    // The second set mirrors the first view for view. A field added to one set needs its
    // counterpart here, in unbind and in the layout ids.
    target.ivProductImg1 = finder.findRequiredViewAsType(source, R.id.iv_product_img1, "field 'ivProductImg1'", ImageView.class);
    target.tvPrice1 = finder.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvOriginalPrice1 = finder.findRequiredViewAsType(source, R.id.tv_original_price1, "field 'tvOriginalPrice1'", TextView.class);
    target.tvDesc1 = finder.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.pgDesc1 = finder.findRequiredViewAsType(source, R.id.pg_desc1, "field 'pgDesc1'", SingleTagLayout.class);
    target.rlDesc1 = finder.findRequiredViewAsType(source, R.id.rl_desc1, "field 'rlDesc1'", RelativeLayout.class);
    target.ivFollow1 = finder.findRequiredViewAsType(source, R.id.iv_follow1, "field 'ivFollow1'", ImageView.class);
    target.tvFollowNum1 = finder.findRequiredViewAsType(source, R.id.tv_follow_num1, "field 'tvFollowNum1'", TextView.class);
    target.ivSoldOut1 = finder.findRequiredViewAsType(source, R.id.iv_sold_out1, "field 'ivSoldOut1'", ImageView.class);
    target.tvOff1 = finder.findRequiredViewAsType(source, R.id.tv_off1, "field 'tvOff1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a null here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the bound views.
    target.ivProductImg = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvDesc = null;
    target.pgDesc = null;
    target.rlDesc = null;
    target.ivFollow = null;
    target.tvFollowNum = null;
    target.ivSoldOut = null;
    target.tvOff = null;
    target.ivProductImg1 = null;
    target.tvPrice1 = null;
    target.tvOriginalPrice1 = null;
    target.tvDesc1 = null;
    target.pgDesc1 = null;
    target.rlDesc1 = null;
    target.ivFollow1 = null;
    target.tvFollowNum1 = null;
    target.ivSoldOut1 = null;
    target.tvOff1 = null;

    this.target = null;
  }
}
