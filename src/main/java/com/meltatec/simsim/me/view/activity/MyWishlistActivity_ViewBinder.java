/*
 * Binds a MyWishlistActivity by returning a new MyWishlistBinder built from the target, finder and
 * source, which serves as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyWishlistActivity_ViewBinder implements ViewBinder<MyWishlistActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWishlistActivity target, Object source) {
    return new MyWishlistBinder<>(target, finder, source);
  }
}
