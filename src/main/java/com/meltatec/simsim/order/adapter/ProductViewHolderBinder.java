/*
 * Binds the product image and count views of a ProductAdapter.ViewHolder, checking that they are
 * an ImageView and a TextView, and nulls both on unbind. The binder holds its target until unbind,
 * and a second unbind throws because the target is by then null.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProductViewHolderBinder<T extends ProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivProductImg = null;
    target.tvCount = null;

    this.target = null;
  }
}
