/*
 * Implements ButterKnife's ViewBinder for the adapter's nested GroupHolder, passing target, finder
 * and source to OrderDetailGroupHolderBinding and returning that as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$GroupHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.GroupHolder target, Object source) {
    return new OrderDetailGroupHolderBinding<>(target, finder, source);
  }
}
