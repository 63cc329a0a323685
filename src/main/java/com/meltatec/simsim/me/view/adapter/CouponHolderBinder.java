/*
 * Fills the view fields of a coupon list row holder from views looked up by id in a source, and
 * empties them on unbind. The constructor resolves each id through Butterknife's Finder, which
 * throws if a required view is absent or of the wrong type, and the quoted description names the
 * field in that error. unbind clears all seven fields and then its own target.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CouponHolderBinder<T extends CouponListAdapter.CouponHolder>
    implements Unbinder {
  protected T target;

  public CouponHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvUseNow = finder.findRequiredViewAsType(source, R.id.tv_use_now, "field 'tvUseNow'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivMark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    // No type is given for this lookup, so couponBg is filled as a plain View.
    target.couponBg = finder.findRequiredView(source, R.id.coupon_bg, "field 'couponBg'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCouponPrice = null;
    target.tvUseNow = null;
    target.tvDesc = null;
    target.tvDiscount = null;
    target.tvDate = null;
    target.ivMark = null;
    target.couponBg = null;

    this.target = null;
  }
}
