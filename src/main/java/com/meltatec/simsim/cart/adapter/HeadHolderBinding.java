/*
 * Binds the header row views of CartAdapter.HeadHolder from a layout source through ButterKnife's
 * Finder, and releases them through the Unbinder contract. The constructor fills all six view
 * fields in one pass. unbind nulls the same six fields and then drops the holder reference, so the
 * constructor and unbind must list the same fields.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class HeadHolderBinding<T extends CartAdapter.HeadHolder> implements Unbinder {
  /**
   * Refers to the bound holder until unbind runs; a null value afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  public HeadHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws if an id is missing from source or the view
    // there is not of the given class; all six ids must exist in the header layout.
    target.ivExpress = finder.findRequiredViewAsType(source, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llPartTop = finder.findRequiredViewAsType(source, R.id.ll_part_top, "field 'llPartTop'", RelativeLayout.class);
    target.rlHeaderContainer = finder.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing quietly, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivExpress = null;
    target.tvDesc = null;
    target.tvMore = null;
    target.ivMore = null;
    target.llPartTop = null;
    target.rlHeaderContainer = null;

    this.target = null;
  }
}
