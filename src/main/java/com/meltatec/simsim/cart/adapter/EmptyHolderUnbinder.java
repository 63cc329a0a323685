/*
 * Binds the three views of a CartAdapter.EmptyHolder by id in the constructor; each is required
 * and type-checked. unbind nulls them and the target reference, and a repeated unbind throws
 * IllegalStateException.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class EmptyHolderUnbinder<T extends CartAdapter.EmptyHolder> implements Unbinder {
  protected T target;

  public EmptyHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvGetNow = finder.findRequiredViewAsType(source, R.id.tv_get_now, "field 'tvGetNow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmpty = null;
    target.tvEmpty = null;
    target.tvGetNow = null;

    this.target = null;
  }
}
