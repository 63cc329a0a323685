/*
 * Binds the two RatioImageView fields of HomeAdapter.BigSmallHolder, ivBig from iv_big and ivSmall
 * from iv_small, and nulls both on unbind. Both lookups are required, so a layout missing either
 * id fails when the holder is bound rather than later when it is drawn.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RatioImageView;

public class BigSmallHolderUnbinder<T extends HomeAdapter.BigSmallHolder> implements Unbinder {
  protected T target;

  public BigSmallHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBig = finder.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", RatioImageView.class);
    target.ivSmall = finder.findRequiredViewAsType(source, R.id.iv_small, "field 'ivSmall'", RatioImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBig = null;
    target.ivSmall = null;

    this.target = null;
  }
}
