/*
 * Implements ButterKnife's ViewBinder for the adapter's nested AddressViewHolder by handing
 * target, finder and source to OrderDetailAddressHolderBinding and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$AddressViewHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.AddressViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.AddressViewHolder target, Object source) {
    return new OrderDetailAddressHolderBinding<>(target, finder, source);
  }
}
