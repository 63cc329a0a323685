/*
 * Delegates ButterKnife binding of a recommended-product row to RecommendHolderBinding, whose
 * returned instance is the Unbinder that later clears the views.
 */
package com.meltatec.simsim.details.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendAdapter$RecommendHolder_ViewBinder implements ViewBinder<RecommendAdapter.RecommendHolder> {
  @Override
  public Unbinder bind(Finder finder,
      RecommendAdapter.RecommendHolder target, Object source) {
    return new RecommendHolderBinding<>(target, finder, source);
  }
}
