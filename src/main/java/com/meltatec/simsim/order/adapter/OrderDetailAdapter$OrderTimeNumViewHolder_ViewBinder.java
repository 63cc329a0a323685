/*
 * Implements ButterKnife's ViewBinder for the adapter's nested OrderTimeNumViewHolder, handing
 * target, finder and source to OrderDetailTimeNumHolderBinding and returning that as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderTimeNumViewHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderTimeNumViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderTimeNumViewHolder target, Object source) {
    return new OrderDetailTimeNumHolderBinding<>(target, finder, source);
  }
}
