/*
 * Implements ButterKnife's ViewBinder for the adapter's ProductHolder: bind hands the target
 * holder, finder and source to a new OrderConfirmationProductHolderBinding and returns it as the
 * Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$ProductHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.ProductHolder target,
      Object source) {
    return new OrderConfirmationProductHolderBinding<>(target, finder, source);
  }
}
