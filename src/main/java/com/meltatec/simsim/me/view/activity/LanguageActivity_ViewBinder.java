/*
 * Butter Knife view binder for LanguageActivity: bind passes the target, finder and source to a
 * new LanguageBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LanguageActivity_ViewBinder implements ViewBinder<LanguageActivity> {
  @Override
  public Unbinder bind(Finder finder, LanguageActivity target, Object source) {
    return new LanguageBinder<>(target, finder, source);
  }
}
