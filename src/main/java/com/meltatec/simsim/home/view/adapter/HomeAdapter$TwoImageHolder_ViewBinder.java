/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.TwoImageHolder; bind passes target,
 * finder and source to a new TwoImageHolderBinding and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$TwoImageHolder_ViewBinder implements ViewBinder<HomeAdapter.TwoImageHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.TwoImageHolder target, Object source) {
    return new TwoImageHolderBinding<>(target, finder, source);
  }
}
