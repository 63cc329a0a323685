/*
 * Gives ButterKnife the binder for PaymentActivity by building a PaymentBinder over the supplied
 * finder and source.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentActivity_ViewBinder implements ViewBinder<PaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, PaymentActivity target, Object source) {
    return new PaymentBinder<>(target, finder, source);
  }
}
