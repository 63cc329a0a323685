/*
 * ButterKnife ViewBinder for CartAdapter.GroupHolder. bind creates a GroupHolderUnbinder, which
 * looks up the views at once and clears them later.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$GroupHolder_ViewBinder implements ViewBinder<CartAdapter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.GroupHolder target, Object source) {
    return new GroupHolderUnbinder<>(target, finder, source);
  }
}
