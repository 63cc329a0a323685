/*
 * Gives ButterKnife its bind entry point for WebShowActivity: bind builds a WebShowActivityBinding
 * from target, finder and source and returns it for later unbinding.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebShowActivity_ViewBinder implements ViewBinder<WebShowActivity> {
  @Override
  public Unbinder bind(Finder finder, WebShowActivity target, Object source) {
    return new WebShowActivityBinding<>(target, finder, source);
  }
}
