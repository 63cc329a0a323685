/*
 * Butter Knife view binder for CommentAdapter.CommentHolder: bind passes the target, finder and
 * source to a new CommentHolderUnbinder and returns it.
 */
package com.meltatec.simsim.comment.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentAdapter.CommentHolder target, Object source) {
    return new CommentHolderUnbinder<>(target, finder, source);
  }
}
