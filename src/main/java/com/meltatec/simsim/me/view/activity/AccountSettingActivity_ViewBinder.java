/*
 * A ButterKnife view binder that hands view binding for AccountSettingActivity to a new
 * AccountSettingActivityViewBinder for each target and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSettingActivity_ViewBinder implements ViewBinder<AccountSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSettingActivity target, Object source) {
    return new AccountSettingActivityViewBinder<>(target, finder, source);
  }
}
