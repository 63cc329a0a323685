/*
 * Fills a review list holder's product image, product name and comment text from views located by
 * id, and clears them on unbind. The target is kept only until unbind, which nulls the three
 * fields and then its own reference, so a later unbind throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ReviewHolderBinder<T extends ReviewsAdapter.Holder>
    implements Unbinder {
  protected T target;

  public ReviewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvProductName = null;
    target.tvComment = null;

    this.target = null;
  }
}
