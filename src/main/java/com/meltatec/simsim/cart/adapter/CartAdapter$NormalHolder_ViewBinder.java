/*
 * ButterKnife ViewBinder for CartAdapter.NormalHolder. bind passes the holder, finder and source
 * to a new NormalHolderBinding and returns that object as the Unbinder.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$NormalHolder_ViewBinder implements ViewBinder<CartAdapter.NormalHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.NormalHolder target, Object source) {
    return new NormalHolderBinding<>(target, finder, source);
  }
}
