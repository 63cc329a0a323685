/*
 * Supplies ButterKnife's binding entry for an EnterNewPasswordFragment by returning a new
 * EnterNewPasswordFragmentUnbinder built from the target, finder and source.
 */
package com.meltatec.simsim.app.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterNewPasswordFragment_ViewBinder implements ViewBinder<EnterNewPasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, EnterNewPasswordFragment target,
      Object source) {
    return new EnterNewPasswordFragmentUnbinder<>(target, finder, source);
  }
}
