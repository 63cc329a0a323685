/*
 * Implements ButterKnife's ViewBinder for the adapter's nested PaymentHolder, passing target,
 * finder and source to OrderDetailPaymentHolderBinding and returning that as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$PaymentHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.PaymentHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.PaymentHolder target, Object source) {
    return new OrderDetailPaymentHolderBinding<>(target, finder, source);
  }
}
