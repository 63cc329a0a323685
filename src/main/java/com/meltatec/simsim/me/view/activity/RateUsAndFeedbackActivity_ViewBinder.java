/*
 * Binds a RateUsAndFeedbackActivity by returning a new RateUsAndFeedbackBinder built from the
 * target, finder and source, which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RateUsAndFeedbackActivity_ViewBinder implements ViewBinder<RateUsAndFeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, RateUsAndFeedbackActivity target, Object source) {
    return new RateUsAndFeedbackBinder<>(target, finder, source);
  }
}
