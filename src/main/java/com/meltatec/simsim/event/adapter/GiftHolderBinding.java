/*
 * Looks up the image, name, buy container, price and special-price views of a gift row by id and
 * stores them on the holder. unbind nulls those five fields and then the target, so it may run
 * only once.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class GiftHolderBinding<T extends FreeGiftAdapter.GiftHolder> implements Unbinder {
  protected T target;

  public GiftHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted field name only describes that failure.
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llBuy = finder.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpecial = finder.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvName = null;
    target.llBuy = null;
    target.tvPrice = null;
    target.tvSpecial = null;

    this.target = null;
  }
}
