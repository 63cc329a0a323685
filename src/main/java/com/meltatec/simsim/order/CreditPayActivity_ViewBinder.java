/*
 * Butter Knife view binder for CreditPayActivity. bind passes the target, finder and source to a
 * new CreditPayBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditPayActivity_ViewBinder implements ViewBinder<CreditPayActivity> {
  @Override public Unbinder bind(Finder finder, final CreditPayActivity target, Object source) {
    return new CreditPayBinder<>(target, finder, source);
  }
}
