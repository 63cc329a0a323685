/*
 * Implements ButterKnife's ViewBinder for the adapter's GroupHolder: bind hands the target holder,
 * finder and source to a new GroupHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$GroupHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.GroupHolder target,
      Object source) {
    return new GroupHolderBinder<>(target, finder, source);
  }
}
