/*
 * Butter Knife view binder for OrderConfirmationActivity. bind passes the target, finder and
 * source to a new OrderConfirmationBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationActivity_ViewBinder implements ViewBinder<OrderConfirmationActivity> {
  @Override public Unbinder bind(Finder finder, final OrderConfirmationActivity target, Object source) {
    return new OrderConfirmationBinder<>(target, finder, source);
  }
}
