/*
 * Hands ButterKnife binding of a coupon row holder to CouponViewHolderUnbinder. That object
 * assigns the views when constructed and clears them on unbind.
 */
package com.meltatec.simsim.details.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponAdapter$CouponViewHolder_ViewBinder implements ViewBinder<CouponAdapter.CouponViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      CouponAdapter.CouponViewHolder target, Object source) {
    return new CouponViewHolderUnbinder<>(target, finder, source);
  }
}
