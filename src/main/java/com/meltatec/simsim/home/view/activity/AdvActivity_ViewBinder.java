/*
 * ButterKnife entry point for AdvActivity. bind does all its work by building an
 * AdvActivityUnbinder, whose constructor wires the views, and returns it for later unbinding.
 */
package com.meltatec.simsim.home.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvActivity_ViewBinder implements ViewBinder<AdvActivity> {
  @Override public Unbinder bind(final Finder finder, final AdvActivity target, Object source) {
    return new AdvActivityUnbinder<>(target, finder, source);
  }
}
