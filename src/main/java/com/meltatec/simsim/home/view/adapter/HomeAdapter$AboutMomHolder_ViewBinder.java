/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.AboutMomHolder; bind hands the target,
 * finder and source to a new AboutMomHolderUnbinder and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$AboutMomHolder_ViewBinder implements ViewBinder<HomeAdapter.AboutMomHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.AboutMomHolder target, Object source) {
    return new AboutMomHolderUnbinder<>(target, finder, source);
  }
}
