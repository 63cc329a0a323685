/*
 * Binds the six image fields of a HomeAdapter.NewBestHolder to views found by id under the given
 * source, and clears them again on unbind. The constructor fills each field through the Finder,
 * which fails when a required view is missing or has another type. unbind nulls every field and
 * then the target, so it may run only once.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RatioImageView;

public class NewBestHolderBinding<T extends HomeAdapter.NewBestHolder> implements Unbinder {
  protected T target;

  public NewBestHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivFree1 = finder.findRequiredViewAsType(source, R.id.iv_free_1, "field 'ivFree1'", ImageView.class);
    target.ivFree2 = finder.findRequiredViewAsType(source, R.id.iv_free_2, "field 'ivFree2'", ImageView.class);
    target.ivFree11 = finder.findRequiredViewAsType(source, R.id.iv_free1_1, "field 'ivFree11'", RatioImageView.class);
    target.ivFree12 = finder.findRequiredViewAsType(source, R.id.iv_free1_2, "field 'ivFree12'", RatioImageView.class);
    target.ivFree21 = finder.findRequiredViewAsType(source, R.id.iv_free2_1, "field 'ivFree21'", RatioImageView.class);
    target.ivFree22 = finder.findRequiredViewAsType(source, R.id.iv_free2_2, "field 'ivFree22'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFree1 = null;
    target.ivFree2 = null;
    target.ivFree11 = null;
    target.ivFree12 = null;
    target.ivFree21 = null;
    target.ivFree22 = null;

    this.target = null;
  }
}
