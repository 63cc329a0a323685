/*
 * Binds a MyOrdersActivity by returning a new MyOrdersBinder built from the target, finder and
 * source, which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrdersActivity_ViewBinder implements ViewBinder<MyOrdersActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOrdersActivity target, Object source) {
    return new MyOrdersBinder<>(target, finder, source);
  }
}
