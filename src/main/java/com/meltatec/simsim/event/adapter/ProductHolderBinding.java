/*
 * Fills a product row holder with nine views found by id, each checked against its expected widget
 * class. unbind clears all nine fields and then the target; a second unbind finds target null and
 * throws IllegalStateException.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProductHolderBinding<T extends HHadapter.ProductHolder> implements Unbinder {
  protected T target;

  public ProductHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required, so the row layout must contain each id with the matching
    // widget class, or construction fails at the first mismatch.
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlPriceContainer = finder.findRequiredViewAsType(source, R.id.rl_price_container, "field 'rlPriceContainer'", RelativeLayout.class);
    target.tvPriceOld = finder.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvB = finder.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    // llRightContainer is looked up and cast as a RelativeLayout, so the layout must declare that
    // id with that class.
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The check makes unbind usable once per binding; nulling the fields below drops the holder's
    // references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.rlPriceContainer = null;
    target.tvPriceOld = null;
    target.tvCount = null;
    target.pb = null;
    target.tvB = null;
    target.llRightContainer = null;

    this.target = null;
  }
}
