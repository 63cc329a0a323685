/*
 * Butter Knife view binder for ShowImageActivity: bind returns a ShowImageActivityBinding built
 * from the target, finder and source, which also acts as the Unbinder.
 */
package com.meltatec.simsim.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ShowImageActivity_ViewBinder implements butterknife.internal.ViewBinder<com.meltatec.simsim.details.ShowImageActivity> {
  @Override
  public Unbinder bind(Finder finder, com.meltatec.simsim.details.ShowImageActivity target, Object source) {
    return new ShowImageActivityBinding<>(target, finder, source);
  }
}
