/*
 * Binds the nine views of a wishlist row holder, namely the product image, title, country mark
 * image and text, price, original price, tag, remove icon and tvHidden text, to views found by id
 * in a source. Each typed lookup through Butterknife's Finder throws if the view is absent or of
 * another class, naming the quoted field. unbind nulls all nine and then its own target, so it
 * succeeds only once.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class WishlistHolderBinder<T extends MyWishlistAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public WishlistHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivProduct = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCountryMark = finder.findRequiredViewAsType(source, R.id.iv_country_mark, "field 'ivCountryMark'", ImageView.class);
    target.tvCountryMark = finder.findRequiredViewAsType(source, R.id.tv_country_mark, "field 'tvCountryMark'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOriginal = finder.findRequiredViewAsType(source, R.id.tv_price_original, "field 'tvPriceOriginal'", TextView.class);
    target.tvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.ivRemove = finder.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.tvHidden = finder.findRequiredViewAsType(source, R.id.tv_hidden, "field 'tvHidden'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here surfaces the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProduct = null;
    target.tvTitle = null;
    target.ivCountryMark = null;
    target.tvCountryMark = null;
    target.tvPrice = null;
    target.tvPriceOriginal = null;
    target.tvTag = null;
    target.ivRemove = null;
    target.tvHidden = null;

    this.target = null;
  }
}
