/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.BigSmallHolder; bind hands the target,
 * finder and source to a new BigSmallHolderUnbinder and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$BigSmallHolder_ViewBinder implements ViewBinder<HomeAdapter.BigSmallHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.BigSmallHolder target, Object source) {
    return new BigSmallHolderUnbinder<>(target, finder, source);
  }
}
