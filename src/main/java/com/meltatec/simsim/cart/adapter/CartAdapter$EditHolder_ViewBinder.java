/*
 * ButterKnife ViewBinder for CartAdapter.EditHolder. bind creates an EditHolderUnbinder, which
 * looks up the views at once and clears them later.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$EditHolder_ViewBinder implements ViewBinder<CartAdapter.EditHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.EditHolder target, Object source) {
    return new EditHolderUnbinder<>(target, finder, source);
  }
}
