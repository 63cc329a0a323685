/*
 * ButterKnife ViewBinder for HomeAdapter.NewBestHolder; bind wraps the target, finder and source
 * in a new NewBestHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$NewBestHolder_ViewBinder implements ViewBinder<HomeAdapter.NewBestHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.NewBestHolder target, Object source) {
    return new NewBestHolderBinding<>(target, finder, source);
  }
}
