/*
 * Plugs CouponListAdapter.CouponHolder into ButterKnife's ViewBinder by returning a
 * CouponHolderBinder, built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CouponListAdapter$CouponHolder_ViewBinder
        implements butterknife.internal.ViewBinder<CouponListAdapter.CouponHolder> {
  @Override
  public Unbinder bind(Finder finder, CouponListAdapter.CouponHolder target, Object source) {
    return new CouponHolderBinder<>(target, finder, source);
  }
}
