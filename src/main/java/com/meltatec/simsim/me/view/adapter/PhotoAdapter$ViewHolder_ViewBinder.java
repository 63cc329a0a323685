/*
 * Plugs PhotoAdapter.ViewHolder into ButterKnife's ViewBinder by returning a PhotoHolderBinder,
 * built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class PhotoAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<PhotoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PhotoAdapter.ViewHolder target, Object source) {
    return new PhotoHolderBinder<>(target, finder, source);
  }
}
