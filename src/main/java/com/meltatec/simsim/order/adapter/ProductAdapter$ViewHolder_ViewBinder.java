/*
 * Supplies ProductAdapter.ViewHolder bindings by creating a ProductViewHolderBinder for the given
 * finder, holder and source and returning it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductAdapter$ViewHolder_ViewBinder implements ViewBinder<ProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ProductAdapter.ViewHolder target, Object source) {
    return new ProductViewHolderBinder<>(target, finder, source);
  }
}
