/*
 * Fills CountryAdapter.Holder's four view fields from the row layout: vBg and vCheck as plain
 * Views, ivCountry as an ImageView and tvCountry as a TextView. Each lookup fails if its id is
 * missing or has the wrong type. unbind nulls all four fields and the stored target, so calling it
 * twice throws IllegalStateException.
 */
package com.meltatec.simsim.home.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CountryHolderUnbinder<T extends CountryAdapter.Holder> implements Unbinder {
  protected T target;

  public CountryHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.vBg = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.ivCountry = finder.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvCountry = finder.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.vCheck = finder.findRequiredView(source, R.id.v_check, "field 'vCheck'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vBg = null;
    target.ivCountry = null;
    target.tvCountry = null;
    target.vCheck = null;

    this.target = null;
  }
}
