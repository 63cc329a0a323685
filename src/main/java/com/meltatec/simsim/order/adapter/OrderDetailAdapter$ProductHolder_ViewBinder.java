/*
 * Implements ButterKnife's ViewBinder for the adapter's nested ProductHolder by handing target,
 * finder and source to OrderDetailProductHolderBinding and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$ProductHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.ProductHolder target, Object source) {
    return new OrderDetailProductHolderBinding<>(target, finder, source);
  }
}
