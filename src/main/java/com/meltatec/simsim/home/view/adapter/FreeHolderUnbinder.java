/*
 * Binds HomeAdapter.FreeHolder's two ImageView fields, ivFree1 from iv_free_1 and ivFree2 from
 * iv_free_2, and fails at bind time if either is missing or not an ImageView. unbind nulls both
 * fields and its target, so a second unbind throws.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FreeHolderUnbinder<T extends HomeAdapter.FreeHolder> implements Unbinder {
  protected T target;

  public FreeHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivFree1 = finder.findRequiredViewAsType(source, R.id.iv_free_1, "field 'ivFree1'", ImageView.class);
    target.ivFree2 = finder.findRequiredViewAsType(source, R.id.iv_free_2, "field 'ivFree2'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFree1 = null;
    target.ivFree2 = null;

    this.target = null;
  }
}
