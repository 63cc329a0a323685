/*
 * Binds the two image views of a coupon row holder by id when constructed, and unbind clears them
 * and the target, so a binding can be unbound only once.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CouponHolderBinding<T extends FreeGiftAdapter.CouponHolder> implements Unbinder {
  protected T target;

  public CouponHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivGetIt = finder.findRequiredViewAsType(source, R.id.iv_get_it, "field 'ivGetIt'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.ivGetIt = null;

    this.target = null;
  }
}
