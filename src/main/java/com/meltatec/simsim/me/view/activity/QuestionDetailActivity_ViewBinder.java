/*
 * Binds a QuestionDetailActivity by returning a new QuestionDetailBinder built from the target,
 * finder and source, which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionDetailActivity_ViewBinder implements ViewBinder<QuestionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionDetailActivity target, Object source) {
    return new QuestionDetailBinder<>(target, finder, source);
  }
}
