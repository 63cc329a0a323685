/*
 * Implements ButterKnife's ViewBinder for the adapter's nested OrderWalletHolder by giving target,
 * finder and source to OrderDetailWalletHolderBinding and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderWalletHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderWalletHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderWalletHolder target, Object source) {
    return new OrderDetailWalletHolderBinding<>(target, finder, source);
  }
}
