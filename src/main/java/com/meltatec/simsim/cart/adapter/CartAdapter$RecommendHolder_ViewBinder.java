/*
 * ButterKnife ViewBinder for CartAdapter.RecommendHolder. bind passes the holder, finder and
 * source to a new RecommendHolderBinding and returns that object as the Unbinder.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$RecommendHolder_ViewBinder implements ViewBinder<CartAdapter.RecommendHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.RecommendHolder target, Object source) {
    return new RecommendHolderBinding<>(target, finder, source);
  }
}
