/*
 * Plugs QuestionListAdapter.Holder into ButterKnife's ViewBinder by returning a
 * QuestionHolderBinder, built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class QuestionListAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<QuestionListAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, QuestionListAdapter.Holder target, Object source) {
    return new QuestionHolderBinder<>(target, finder, source);
  }
}
