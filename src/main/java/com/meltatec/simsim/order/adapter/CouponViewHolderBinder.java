/*
 * Binds the seven views of a coupon row into a CouponAdapter.CouponViewHolder and clears them
 * again. The constructor looks each id up inside source through the Finder. unbind nulls the same
 * fields and then drops the target, so the binder cannot be unbound twice.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CouponViewHolderBinder<T extends CouponAdapter.CouponViewHolder> implements Unbinder {
  protected T target;

  public CouponViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // couponBg is fetched with findRequiredView rather than the typed variant, so it is held as a
    // plain View with no class check; the other six are checked against TextView or ImageView.
    target.couponBg = finder.findRequiredView(source, R.id.coupon_bg, "field 'couponBg'");
    target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvDiscountPrice = finder.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivTag = finder.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind reaches this line because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.couponBg = null;
    target.tvCouponPrice = null;
    target.tvDiscountPrice = null;
    target.tvDiscount = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.ivTag = null;

    this.target = null;
  }
}
