/*
 * Binds a region list holder's area text, arrow image and selected-marker text from views found by
 * id, and empties them on unbind. Lookups go through Butterknife's Finder and fail with an error
 * naming the quoted field if a view is missing or of the wrong class.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class RegionHolderBinder<T extends RegionAdapter.RegionHolder>
    implements Unbinder {
  protected T target;

  public RegionHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvSelected = finder.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.ivArrow = null;
    target.tvSelected = null;

    this.target = null;
  }
}
