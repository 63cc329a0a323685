/*
 * Binds a QuestionsListActivity by returning a new QuestionsListBinder built from the target,
 * finder and source, which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionsListActivity_ViewBinder implements ViewBinder<QuestionsListActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionsListActivity target, Object source) {
    return new QuestionsListBinder<>(target, finder, source);
  }
}
