/*
 * Implements ButterKnife's ViewBinder for the adapter's PayMethodHolder: bind hands the target
 * holder, finder and source to a new PayMethodHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmationAdapter$PayMethodHolder_ViewBinder implements ViewBinder<OrderConfirmationAdapter.PayMethodHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmationAdapter.PayMethodHolder target,
      Object source) {
    return new PayMethodHolderBinder<>(target, finder, source);
  }
}
