/*
 * Hands ButterKnife a SignUpFragmentUnbinder for the target; its constructor finds the views and
 * attaches the listeners right away.
 */
package com.meltatec.simsim.app.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    return new SignUpFragmentUnbinder<>(target, finder, source);
  }
}
