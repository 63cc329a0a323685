/*
 * Implements ButterKnife's ViewBinder for the adapter's nested OrderStateHolder by passing target,
 * finder and source to OrderDetailStateHolderBinding and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderStateHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderStateHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderStateHolder target, Object source) {
    return new OrderDetailStateHolderBinding<>(target, finder, source);
  }
}
