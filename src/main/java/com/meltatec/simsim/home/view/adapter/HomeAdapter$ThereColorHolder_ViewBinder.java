/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.ThereColorHolder; bind passes target,
 * finder and source to a new ThereColorHolderBinding and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ThereColorHolder_ViewBinder implements ViewBinder<HomeAdapter.ThereColorHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.ThereColorHolder target, Object source) {
    return new ThereColorHolderBinding<>(target, finder, source);
  }
}
