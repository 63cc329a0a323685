/*
 * Binds HomeAdapter.ImageHolder's single ImageView field ivImage from iv_image and clears it on
 * unbind. The required lookup fails if the view is absent, and a second unbind throws because
 * target is already null.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ImageHolderUnbinder<T extends HomeAdapter.ImageHolder> implements Unbinder {
  protected T target;

  public ImageHolderUnbinder(T target, Finder finder, Object source) {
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
