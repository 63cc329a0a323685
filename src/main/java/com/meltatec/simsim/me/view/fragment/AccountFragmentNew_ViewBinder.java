/*
 * Implements ButterKnife's ViewBinder for AccountFragmentNew: each bind call returns a new
 * AccountFragmentNew_Unbinder built from the target, finder and source.
 */
package com.meltatec.simsim.me.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountFragmentNew_ViewBinder implements ViewBinder<AccountFragmentNew> {
  @Override
  public Unbinder bind(Finder finder, AccountFragmentNew target, Object source) {
    return new AccountFragmentNew_Unbinder<>(target, finder, source);
  }
}
