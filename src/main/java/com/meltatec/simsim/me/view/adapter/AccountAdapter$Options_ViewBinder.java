/*
 * Binder for the Options holder: bind creates an OptionsUnbinder from the finder, holder and
 * source and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountAdapter$Options_ViewBinder implements ViewBinder<AccountAdapter.Options> {
  @Override
  public Unbinder bind(Finder finder, AccountAdapter.Options target, Object source) {
    return new OptionsUnbinder<>(target, finder, source);
  }
}
