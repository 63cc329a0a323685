/*
 * Butter Knife view binder for FeedbackActivity: bind passes the target, finder and source to a
 * new FeedbackBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackBinder<>(target, finder, source);
  }
}
