/*
 * Supplies ButterKnife with the ViewBinder for HomeAdapter.TextTitleHolder; bind passes target,
 * finder and source to a new TextTitleHolderBinding and returns it.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$TextTitleHolder_ViewBinder implements ViewBinder<HomeAdapter.TextTitleHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.TextTitleHolder target, Object source) {
    return new TextTitleHolderBinding<>(target, finder, source);
  }
}
