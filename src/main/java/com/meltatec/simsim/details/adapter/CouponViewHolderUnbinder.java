/*
 * Fills every view field of a CouponViewHolder from a source view and can clear them again. The
 * constructor looks up twelve ids. Four are kept as plain View through findRequiredView, and eight
 * are checked and cast to TextView or ImageView through findRequiredViewAsType. unbind nulls the
 * same twelve fields and then drops the target, so it may be called only once.
 */
package com.meltatec.simsim.details.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CouponViewHolderUnbinder<T extends CouponAdapter.CouponViewHolder> implements Unbinder {
  protected T target;

  /**
   * The quoted field name is passed to each lookup for its error message when a required view
   * cannot be found or has the wrong type.
   */
  public CouponViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.couponBg = finder.findRequiredView(source, R.id.coupon_bg, "field 'couponBg'");
    target.rect1 = finder.findRequiredView(source, R.id.rect1, "field 'rect1'");
    target.detailsBg = finder.findRequiredView(source, R.id.details_bg, "field 'detailsBg'");
    target.rect2 = finder.findRequiredView(source, R.id.rect2, "field 'rect2'");
    target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvReceive = finder.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.tvDiscountPrice = finder.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUseNow = finder.findRequiredViewAsType(source, R.id.tv_use_now, "field 'tvUseNow'", TextView.class);
    target.ivReceived = finder.findRequiredViewAsType(source, R.id.iv_received, "field 'ivReceived'", ImageView.class);
  }

  /**
   * Throws IllegalStateException on a second call because target is already null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponBg = null;
    target.rect1 = null;
    target.detailsBg = null;
    target.rect2 = null;
    target.tvCouponPrice = null;
    target.tvDiscount = null;
    target.tvReceive = null;
    target.tvDiscountPrice = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvUseNow = null;
    target.ivReceived = null;

    this.target = null;
  }
}
