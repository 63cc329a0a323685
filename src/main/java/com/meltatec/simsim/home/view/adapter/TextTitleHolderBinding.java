/*
 * Binds the single title image of a HomeAdapter.TextTitleHolder from view id iv_title and clears
 * it on unbind. A second unbind throws IllegalStateException, because the target is null by then.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class TextTitleHolderBinding<T extends HomeAdapter.TextTitleHolder> implements Unbinder {
  protected T target;

  public TextTitleHolderBinding(T target, Finder finder, Object source) {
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
