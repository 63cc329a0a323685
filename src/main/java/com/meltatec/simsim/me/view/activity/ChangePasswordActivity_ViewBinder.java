/*
 * Implements the Butter Knife ViewBinder for ChangePasswordActivity by returning a new
 * ChangePasswordBinder built from target, finder and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
    return new ChangePasswordBinder<>(target, finder, source);
  }
}
