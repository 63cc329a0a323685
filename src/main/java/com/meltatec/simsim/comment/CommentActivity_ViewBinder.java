/*
 * Creates a CommentActivityUnbinder that fills CommentActivity's view fields and returns it as the
 * handle for clearing them.
 */
package com.meltatec.simsim.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentActivity_ViewBinder implements ViewBinder<CommentActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentActivity target, Object source
  ) {
    return new CommentActivityUnbinder<>(target, finder, source);
  }
}
