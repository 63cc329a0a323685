/*
 * ButterKnife ViewBinder for CartAdapter.EmptyHolder. bind creates an EmptyHolderUnbinder, which
 * looks up the views at once and clears them later.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$EmptyHolder_ViewBinder implements ViewBinder<CartAdapter.EmptyHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.EmptyHolder target, Object source) {
    return new EmptyHolderUnbinder<>(target, finder, source);
  }
}
