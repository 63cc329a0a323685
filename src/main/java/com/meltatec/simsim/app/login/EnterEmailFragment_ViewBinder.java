/*
 * Returns a new EnterEmailFragmentUnbinder built from the target fragment, finder and source,
 * which ButterKnife uses as the Unbinder.
 */
package com.meltatec.simsim.app.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterEmailFragment_ViewBinder implements ViewBinder<EnterEmailFragment> {
  @Override
  public Unbinder bind(Finder finder, EnterEmailFragment target, Object source) {
    return new EnterEmailFragmentUnbinder<>(target, finder, source);
  }
}
