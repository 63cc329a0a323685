/*
 * Supplies the ButterKnife view binder for FreeGiftAdapter.HeadHolder: bind returns a new
 * HeadHolderBinding built from the target, finder and source.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeGiftAdapter$HeadHolder_ViewBinder implements ViewBinder<FreeGiftAdapter.HeadHolder> {
  @Override
  public Unbinder bind(Finder finder, FreeGiftAdapter.HeadHolder target, Object source) {
    return new HeadHolderBinding<>(target, finder, source);
  }
}
