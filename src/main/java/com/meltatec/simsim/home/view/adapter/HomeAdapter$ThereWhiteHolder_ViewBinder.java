/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.ThereWhiteHolder; bind passes target,
 * finder and source to a new ThereWhiteHolderBinding and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ThereWhiteHolder_ViewBinder implements ViewBinder<HomeAdapter.ThereWhiteHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.ThereWhiteHolder target, Object source) {
    return new ThereWhiteHolderBinding<>(target, finder, source);
  }
}
