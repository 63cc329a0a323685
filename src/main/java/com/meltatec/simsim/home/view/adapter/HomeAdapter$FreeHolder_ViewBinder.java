/*
 * ButterKnife ViewBinder for HomeAdapter.FreeHolder; bind wraps the target, finder and source in a
 * new FreeHolderUnbinder and returns that as the Unbinder.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$FreeHolder_ViewBinder implements ViewBinder<HomeAdapter.FreeHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.FreeHolder target, Object source) {
    return new FreeHolderUnbinder<>(target, finder, source);
  }
}
