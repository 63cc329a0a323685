/*
 * Supplies OrderTotalAdapter.ViewHolder bindings: bind wraps the finder, holder and source in a
 * new OrderTotalViewHolderBinding and returns it as the Unbinder for that holder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderTotalAdapter$ViewHolder_ViewBinder implements ViewBinder<OrderTotalAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderTotalAdapter.ViewHolder target, Object source) {
    return new OrderTotalViewHolderBinding<>(target, finder, source);
  }
}
