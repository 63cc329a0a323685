/*
 * Implements ButterKnife's ViewBinder for CheckoutSuccessActivity by returning a new
 * CheckoutSuccessBinder built from the target, finder and source on each bind call.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckoutSuccessActivity_ViewBinder implements ViewBinder<CheckoutSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckoutSuccessActivity target, Object source) {
    return new CheckoutSuccessBinder<>(target, finder, source);
  }
}
