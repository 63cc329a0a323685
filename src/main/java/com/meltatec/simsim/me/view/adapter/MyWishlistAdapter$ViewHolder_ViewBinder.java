/*
 * Plugs MyWishlistAdapter.ViewHolder into ButterKnife's ViewBinder by returning a
 * WishlistHolderBinder, built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class MyWishlistAdapter$ViewHolder_ViewBinder
        implements butterknife.internal.ViewBinder<MyWishlistAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyWishlistAdapter.ViewHolder target, Object source) {
    return new WishlistHolderBinder<>(target, finder, source);
  }
}
