/*
 * Supplies ButterKnife's binding entry for a LoginFragment by returning a new
 * LoginFragmentUnbinder built from target, finder and source.
 */
package com.meltatec.simsim.app.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginFragment target, Object source) {
    return new LoginFragmentUnbinder<>(target, finder, source);
  }
}
