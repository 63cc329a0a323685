/*
 * ButterKnife ViewBinder for HomeAdapter.ImageHolder; bind wraps the target, finder and source in
 * a new ImageHolderUnbinder and returns that as the Unbinder.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ImageHolder_ViewBinder implements ViewBinder<HomeAdapter.ImageHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.ImageHolder target, Object source) {
    return new ImageHolderUnbinder<>(target, finder, source);
  }
}
