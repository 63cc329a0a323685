/*
 * Implements ButterKnife's ViewBinder for the adapter's TotalHolder: bind hands the target holder,
 * finder and source to a new OrderConfirmationTotalHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$TotalHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.TotalHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.TotalHolder target, Object source) {
    return new OrderConfirmationTotalHolderBinding<>(target, finder, source);
  }
}
