/*
 * ButterKnife ViewBinder for CartAdapter.HeadHolder. bind passes the holder, finder and source to
 * a new HeadHolderBinding and returns that object as the Unbinder.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$HeadHolder_ViewBinder implements ViewBinder<CartAdapter.HeadHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.HeadHolder target, Object source) {
    return new HeadHolderBinding<>(target, finder, source);
  }
}
