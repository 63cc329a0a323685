/*
 * Implements ButterKnife's ViewBinder for the adapter's ShipmentHolder: bind hands the target
 * holder, finder and source to a new OrderConfirmationShipmentHolderBinding and returns it as the
 * Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$ShipmentHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.ShipmentHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.ShipmentHolder target,
      Object source) {
    return new OrderConfirmationShipmentHolderBinding<>(target, finder, source);
  }
}
