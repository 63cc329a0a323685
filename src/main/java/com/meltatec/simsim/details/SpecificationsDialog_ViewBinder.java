/*
 * Binds a SpecificationsDialog by returning a SpecificationsDialogBinding built from the dialog,
 * the finder and the source, which serves as the Unbinder.
 */
package com.meltatec.simsim.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecificationsDialog_ViewBinder implements ViewBinder<SpecificationsDialog> {
  @Override
  public Unbinder bind(Finder finder, SpecificationsDialog target,
      Object source) {
    return new SpecificationsDialogBinding<>(target, finder, source);
  }
}
