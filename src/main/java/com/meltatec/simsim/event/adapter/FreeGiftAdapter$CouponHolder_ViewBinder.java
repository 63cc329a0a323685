/*
 * Supplies the ButterKnife view binder for FreeGiftAdapter.CouponHolder: bind returns a new
 * CouponHolderBinding built from the target, finder and source.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeGiftAdapter$CouponHolder_ViewBinder implements ViewBinder<FreeGiftAdapter.CouponHolder> {
  @Override
  public Unbinder bind(Finder finder, FreeGiftAdapter.CouponHolder target, Object source) {
    return new CouponHolderBinding<>(target, finder, source);
  }
}
