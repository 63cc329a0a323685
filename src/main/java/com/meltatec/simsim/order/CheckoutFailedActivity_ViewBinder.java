/*
 * Implements ButterKnife's ViewBinder for CheckoutFailedActivity by returning a new
 * CheckoutFailedBinder built from the target, finder and source on each bind call.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckoutFailedActivity_ViewBinder implements ViewBinder<CheckoutFailedActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckoutFailedActivity target, Object source) {
    return new CheckoutFailedBinder<>(target, finder, source);
  }
}
