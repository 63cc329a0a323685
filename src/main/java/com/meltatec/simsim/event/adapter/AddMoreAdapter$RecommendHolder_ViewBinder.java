/*
 * Connects ButterKnife to AddMoreAdapter's RecommendHolder. bind returns a new
 * RecommendHolderUnbinder built from the same finder, holder and source.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMoreAdapter$RecommendHolder_ViewBinder implements ViewBinder<AddMoreAdapter.RecommendHolder> {
  @Override
  public Unbinder bind(Finder finder, AddMoreAdapter.RecommendHolder target, Object source) {
    return new RecommendHolderUnbinder<>(target, finder, source);
  }
}
