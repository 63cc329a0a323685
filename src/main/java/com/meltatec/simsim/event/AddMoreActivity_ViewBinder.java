/*
 * A ButterKnife ViewBinder whose bind hands the target, finder and source to a new
 * AddMoreActivityUnbinder and returns it.
 */
package com.meltatec.simsim.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMoreActivity_ViewBinder implements ViewBinder<AddMoreActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddMoreActivity target, Object source) {
    return new AddMoreActivityUnbinder<>(target, finder, source);
  }
}
