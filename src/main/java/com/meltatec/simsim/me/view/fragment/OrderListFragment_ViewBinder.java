/*
 * Called with a Finder and a view source, it builds the Unbinder that binds OrderListFragment's
 * fields and later releases them.
 */
package com.meltatec.simsim.me.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListFragment_ViewBinder implements ViewBinder<OrderListFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderListFragment target, Object source
  ) {
    return new OrderListFragment_Unbinder<>(target, finder, source);
  }
}
