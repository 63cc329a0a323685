/*
 * ButterKnife ViewBinder for HomeAdapter.TitleHolder; bind passes the target, finder and source to
 * a new TitleHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$TitleHolder_ViewBinder implements ViewBinder<HomeAdapter.TitleHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.TitleHolder target, Object source) {
    return new TitleHolderBinding<>(target, finder, source);
  }
}
