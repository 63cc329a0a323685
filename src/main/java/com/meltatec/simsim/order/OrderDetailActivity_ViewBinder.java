/*
 * Binds an OrderDetailActivity by passing the activity, finder and source to a new
 * OrderDetailBinder and returning it as the Unbinder.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 自动生成的binder
 */
public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity activity, Object source) {
    return new OrderDetailBinder<>(activity, finder, source);
  }
}
