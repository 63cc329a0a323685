/*
 * Implements ButterKnife's ViewBinder for the adapter's DiscountHolder: bind hands the target
 * holder, finder and source to a new DiscountHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$DiscountHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.DiscountHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.DiscountHolder target,
      Object source) {
    return new DiscountHolderBinder<>(target, finder, source);
  }
}
