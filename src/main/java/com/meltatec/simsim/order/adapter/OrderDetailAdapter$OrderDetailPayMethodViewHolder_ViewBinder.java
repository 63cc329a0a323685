/*
 * Implements ButterKnife's ViewBinder for the adapter's nested OrderDetailPayMethodViewHolder,
 * handing target, finder and source to OrderDetailPayMethodHolderBinding and returning that
 * binding as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderDetailPayMethodViewHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderDetailPayMethodViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderDetailPayMethodViewHolder target, Object source) {
    return new OrderDetailPayMethodHolderBinding<>(target, finder, source);
  }
}
