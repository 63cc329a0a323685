/*
 * Binds a ReviewsAdapter.Holder by creating a ReviewHolderBinder for it and returning that as its
 * Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ReviewsAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<ReviewsAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, ReviewsAdapter.Holder target, Object source) {
    return new ReviewHolderBinder<>(target, finder, source);
  }
}
