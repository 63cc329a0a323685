/*
 * Implements ButterKnife's ViewBinder for the adapter's TitleHolder: bind hands the target holder,
 * finder and source to a new OrderConfirmationTitleHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$TitleHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.TitleHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.TitleHolder target, Object source) {
    return new OrderConfirmationTitleHolderBinding<>(target, finder, source);
  }
}
