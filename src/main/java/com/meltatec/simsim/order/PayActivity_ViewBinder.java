/*
 * Supplies PayActivity's view binding by returning a new PayBinder built from the target, finder
 * and source.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayActivity_ViewBinder implements ViewBinder<PayActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PayActivity target,
      Object source) {
    return new PayBinder<>(target, finder, source);
  }
}
