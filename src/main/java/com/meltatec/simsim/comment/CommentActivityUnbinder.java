/*
 * Sets CommentActivity's list and loading views from its layout on construction and sets them back
 * to null in unbind(), which may be called only once.
 */
package com.meltatec.simsim.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

public class CommentActivityUnbinder<T extends CommentActivity> implements Unbinder {
  protected T target;

  public CommentActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind() is called again after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.loadingHandler = null;

    this.target = null;
  }
}
