/*
 * ButterKnife ViewBinder for CartAdapter.AnomalyHolder. bind creates an AnomalyHolderUnbinder,
 * which looks up the views at once and clears them later.
 */
package com.meltatec.simsim.cart.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartAdapter$AnomalyHolder_ViewBinder implements ViewBinder<CartAdapter.AnomalyHolder> {
  @Override
  public Unbinder bind(Finder finder, CartAdapter.AnomalyHolder target, Object source) {
    return new AnomalyHolderUnbinder<>(target, finder, source);
  }
}
