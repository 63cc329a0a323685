/*
 * Binder for the Recommend holder: bind creates a RecommendUnbinder from the finder, holder and
 * source and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountAdapter$Recommend_ViewBinder implements ViewBinder<AccountAdapter.Recommend> {
  @Override
  public Unbinder bind(Finder finder, AccountAdapter.Recommend target, Object source) {
    return new RecommendUnbinder<>(target, finder, source);
  }
}
