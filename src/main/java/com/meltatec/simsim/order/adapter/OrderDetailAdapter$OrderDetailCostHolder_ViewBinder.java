/*
 * Implements ButterKnife's ViewBinder for the adapter's nested OrderDetailCostHolder by giving
 * target, finder and source to OrderDetailCostHolderBinding and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderDetailCostHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderDetailCostHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderDetailCostHolder target, Object source) {
    return new OrderDetailCostHolderBinding<>(target, finder, source);
  }
}
