/*
 * Butter Knife view binder for FAQActivity: bind passes the target, finder and source to a new
 * FaqBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FAQActivity_ViewBinder implements ViewBinder<FAQActivity> {
  @Override
  public Unbinder bind(Finder finder, FAQActivity target, Object source) {
    return new FaqBinder<>(target, finder, source);
  }
}
