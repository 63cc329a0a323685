/*
 * Binds two RatioImageView fields and a divider view of a HomeAdapter.TwoImageHolder, and clears
 * them on unbind. unbind throws IllegalStateException once the target has already been released.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RatioImageView;

public class TwoImageHolderBinding<T extends HomeAdapter.TwoImageHolder> implements Unbinder {
  protected T target;

  public TwoImageHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivFirst = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", RatioImageView.class);
    target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", RatioImageView.class);
    // The divider is looked up without a type, so any View under that id satisfies it.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFirst = null;
    target.ivSecond = null;
    target.divider = null;

    this.target = null;
  }
}
