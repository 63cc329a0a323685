/*
 * Binds a RegionActivity by returning a new RegionBinder built from the target, finder and source,
 * which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegionActivity_ViewBinder implements ViewBinder<RegionActivity> {
  @Override
  public Unbinder bind(Finder finder, RegionActivity target, Object source) {
    return new RegionBinder<>(target, finder, source);
  }
}
