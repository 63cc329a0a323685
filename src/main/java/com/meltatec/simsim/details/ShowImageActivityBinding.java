/*
 * Binds the image pager and the indicator-dots list of the image viewer activity into its fields,
 * and `unbind` nulls both. After `unbind` the binder is cleared, and a second call throws.
 */
package com.meltatec.simsim.details;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ShowImageActivityBinding<T extends com.meltatec.simsim.details.ShowImageActivity> implements Unbinder {
  protected T target;

  public ShowImageActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.vp = finder.findRequiredViewAsType(source, R.id.vp_show_big_image, "field 'vp'", ViewPager.class);
    target.rvPoints = finder.findRequiredViewAsType(source, R.id.rv_points, "field 'rvPoints'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vp = null;
    target.rvPoints = null;

    this.target = null;
  }
}
