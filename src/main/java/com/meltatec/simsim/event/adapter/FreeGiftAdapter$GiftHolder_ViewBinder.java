/*
 * Supplies the ButterKnife view binder for FreeGiftAdapter.GiftHolder: bind returns a new
 * GiftHolderBinding built from the target, finder and source.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeGiftAdapter$GiftHolder_ViewBinder implements ViewBinder<FreeGiftAdapter.GiftHolder> {
  @Override
  public Unbinder bind(Finder finder, FreeGiftAdapter.GiftHolder target, Object source) {
    return new GiftHolderBinding<>(target, finder, source);
  }
}
