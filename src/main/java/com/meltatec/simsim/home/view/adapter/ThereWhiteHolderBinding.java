/*
 * Binds the three RatioImageView fields of a HomeAdapter.ThereWhiteHolder, using the same three
 * ids as ThereColorHolderBinding. The Finder fails when one is missing or has another type. unbind
 * nulls the fields and then the target, and a repeat call throws IllegalStateException.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RatioImageView;

public class ThereWhiteHolderBinding<T extends HomeAdapter.ThereWhiteHolder> implements Unbinder {
  protected T target;

  public ThereWhiteHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivFirst = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", RatioImageView.class);
    target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", RatioImageView.class);
    target.ivThird = finder.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;

    this.target = null;
  }
}
