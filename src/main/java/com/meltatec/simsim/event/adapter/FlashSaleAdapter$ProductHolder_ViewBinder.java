/*
 * Lets Butter Knife bind a FlashSaleAdapter.ProductHolder through a new ProductHolderUnbinder.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlashSaleAdapter$ProductHolder_ViewBinder implements ViewBinder<FlashSaleAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, FlashSaleAdapter.ProductHolder target, Object source) {
    // Target, finder and source are passed straight on; the caller keeps the returned Unbinder to
    // undo the binding.
    return new ProductHolderUnbinder<>(target, finder, source);
  }
}
