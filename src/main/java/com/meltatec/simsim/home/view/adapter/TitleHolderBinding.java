/*
 * Binds the title image of a HomeAdapter.TitleHolder from view id iv_title and releases it on
 * unbind. A second unbind throws IllegalStateException, since the target is then null.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class TitleHolderBinding<T extends HomeAdapter.TitleHolder> implements Unbinder {
  protected T target;

  public TitleHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitle = null;

    this.target = null;
  }
}
