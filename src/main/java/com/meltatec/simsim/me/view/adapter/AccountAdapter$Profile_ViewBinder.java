/*
 * Binder for the Profile holder: bind creates a ProfileUnbinder from the finder, holder and source
 * and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountAdapter$Profile_ViewBinder implements ViewBinder<AccountAdapter.Profile> {
  @Override
  public Unbinder bind(Finder finder, AccountAdapter.Profile target, Object source) {
    return new ProfileUnbinder<>(target, finder, source);
  }
}
