/*
 * Gives ButterKnife the binder for PaypalPayActivity by building a PaypalPayActivityBinding over
 * the given finder and source.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaypalPayActivity_ViewBinder implements ViewBinder<PaypalPayActivity> {
  @Override
  public Unbinder bind(Finder finder, PaypalPayActivity target, Object source) {
    return new PaypalPayActivityBinding<>(target, finder, source);
  }
}
