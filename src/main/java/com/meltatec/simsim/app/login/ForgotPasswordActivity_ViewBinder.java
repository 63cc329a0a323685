/*
 * Supplies ButterKnife's binding entry for a ForgotPasswordActivity by returning a new
 * ForgotPasswordActivityUnbinder built from target, finder and source.
 */
package com.meltatec.simsim.app.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordActivity_ViewBinder implements ViewBinder<ForgotPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgotPasswordActivity target, Object source) {
    return new ForgotPasswordActivityUnbinder<>(target, finder, source);
  }
}
