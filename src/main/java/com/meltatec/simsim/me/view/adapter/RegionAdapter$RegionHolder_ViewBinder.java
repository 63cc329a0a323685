/*
 * Plugs RegionAdapter.RegionHolder into ButterKnife's ViewBinder by returning a
 * RegionHolderBinder, built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class RegionAdapter$RegionHolder_ViewBinder implements butterknife.internal.ViewBinder<RegionAdapter.RegionHolder> {
  @Override
  public Unbinder bind(Finder finder, RegionAdapter.RegionHolder target, Object source) {
    return new RegionHolderBinder<>(target, finder, source);
  }
}
