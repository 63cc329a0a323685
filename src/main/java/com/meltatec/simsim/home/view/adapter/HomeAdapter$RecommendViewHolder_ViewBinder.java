/*
 * ButterKnife ViewBinder for HomeAdapter.RecommendViewHolder; bind passes the target, finder and
 * source to a new RecommendViewHolderBinding and returns it as the Unbinder for that holder.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<HomeAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.RecommendViewHolder target, Object source) {
    return new RecommendViewHolderBinding<>(target, finder, source);
  }
}
