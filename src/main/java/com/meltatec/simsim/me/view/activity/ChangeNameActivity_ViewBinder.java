/*
 * Implements the Butter Knife ViewBinder for ChangeNameActivity by returning a new
 * ChangeNameActivityViewBinder built from target, finder and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeNameActivity_ViewBinder implements ViewBinder<ChangeNameActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeNameActivity target, Object source) {
    return new ChangeNameActivityViewBinder<>(target, finder, source);
  }
}
