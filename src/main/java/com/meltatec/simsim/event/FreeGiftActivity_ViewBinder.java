/*
 * ButterKnife's binding entry for FreeGiftActivity: each bind call creates a fresh
 * FreeGiftActivityUnbinder, which performs the view lookups right away.
 */
package com.meltatec.simsim.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeGiftActivity_ViewBinder implements ViewBinder<FreeGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, final FreeGiftActivity target,
      Object source) {
    return new FreeGiftActivityUnbinder<>(target, finder, source);
  }
}
