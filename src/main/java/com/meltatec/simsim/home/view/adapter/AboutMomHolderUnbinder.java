/*
 * Binds the iv_image view of HomeAdapter.AboutMomHolder into its ivImage field and clears it again
 * on unbind. findRequiredViewAsType fails at bind time if the view is missing or is not an
 * ImageView. A second unbind throws because target is already null.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AboutMomHolderUnbinder<T extends HomeAdapter.AboutMomHolder> implements Unbinder {
  protected T target;

  public AboutMomHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;

    this.target = null;
  }
}
