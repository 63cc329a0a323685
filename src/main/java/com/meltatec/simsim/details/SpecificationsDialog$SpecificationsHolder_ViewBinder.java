/*
 * Binds a SpecificationsDialog.SpecificationsHolder by returning a SpecificationsHolderBinding
 * built from the target, the finder and the source view, which the caller keeps as its Unbinder.
 */
package com.meltatec.simsim.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecificationsDialog$SpecificationsHolder_ViewBinder implements ViewBinder<SpecificationsDialog.SpecificationsHolder> {
  @Override
  public Unbinder bind(Finder finder, SpecificationsDialog.SpecificationsHolder target,
      Object source) {
    return new SpecificationsHolderBinding<>(target, finder, source);
  }
}
