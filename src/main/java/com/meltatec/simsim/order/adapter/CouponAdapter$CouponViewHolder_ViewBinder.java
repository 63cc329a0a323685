/*
 * Supplies ButterKnife with the binder for coupon view holders: each bind call returns a new
 * CouponViewHolderBinder built from the finder, holder and source.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponAdapter$CouponViewHolder_ViewBinder implements ViewBinder<CouponAdapter.CouponViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CouponAdapter.CouponViewHolder target, Object source) {
    return new CouponViewHolderBinder<>(target, finder, source);
  }
}
