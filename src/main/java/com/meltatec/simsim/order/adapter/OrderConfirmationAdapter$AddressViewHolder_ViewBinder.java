/*
 * Implements ButterKnife's ViewBinder for the adapter's AddressViewHolder: bind hands the target
 * holder, finder and source to a new AddressViewHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$AddressViewHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.AddressViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.AddressViewHolder target,
      Object source) {
    return new AddressViewHolderBinder<>(target, finder, source);
  }
}
