/*
 * Assigns the rv_region RecyclerView to RegionActivity.recyclerView, throwing at bind time if the
 * id is missing or not a RecyclerView; unbind nulls that field and the target and throws if called
 * twice.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class RegionBinder<T extends RegionActivity> implements Unbinder {
  protected T target;

  public RegionBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_region, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
