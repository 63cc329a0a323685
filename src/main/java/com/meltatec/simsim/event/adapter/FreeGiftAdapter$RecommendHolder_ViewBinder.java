/*
 * Supplies the ButterKnife view binder for FreeGiftAdapter.RecommendHolder: bind returns a new
 * RecommendHolderBinding built from the target, finder and source.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeGiftAdapter$RecommendHolder_ViewBinder implements ViewBinder<FreeGiftAdapter.RecommendHolder> {
  @Override
  public Unbinder bind(Finder finder, FreeGiftAdapter.RecommendHolder target, Object source) {
    return new RecommendHolderBinding<>(target, finder, source);
  }
}
