/*
 * Implements ButterKnife's ViewBinder for the adapter's PaymentHolder: bind hands the target
 * holder, finder and source to a new PaymentHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$PaymentHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.PaymentHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.PaymentHolder target,
      Object source) {
    return new PaymentHolderBinder<>(target, finder, source);
  }
}
