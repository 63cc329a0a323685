/*
 * Binds a UserLikeAdapter.Holder by creating a UserLikeHolderBinder for it and returning that as
 * the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class UserLikeAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<UserLikeAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, final UserLikeAdapter.Holder target, Object source) {
    return new UserLikeHolderBinder<>(target, finder, source);
  }
}
