/*
 * Butter Knife view binder for CommentAdapter.HeadHolder: bind builds a HeadHolderUnbinder that
 * assigns the header's views and returns it.
 */
package com.meltatec.simsim.comment.adpter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$HeadHolder_ViewBinder implements ViewBinder<CommentAdapter.HeadHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentAdapter.HeadHolder target, Object source) {
    return new HeadHolderUnbinder<>(target, finder, source);
  }
}
