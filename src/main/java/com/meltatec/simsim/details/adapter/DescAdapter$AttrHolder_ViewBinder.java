/*
 * Delegates ButterKnife binding of a DescAdapter attribute row to AttrHolderUnbinder, returning it
 * so the caller can later clear the views.
 */
package com.meltatec.simsim.details.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DescAdapter$AttrHolder_ViewBinder implements ViewBinder<DescAdapter.AttrHolder> {
  @Override
  public Unbinder bind(Finder finder, DescAdapter.AttrHolder target,
      Object source) {
    return new AttrHolderUnbinder<>(target, finder, source);
  }
}
