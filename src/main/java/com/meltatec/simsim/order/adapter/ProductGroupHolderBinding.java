/*
 * Binds a title, a "more" icon, a container and a divider view from the source onto a
 * PaymentAdapter.ProductGroupHolder, and unbind nulls them again. A second unbind throws because
 * the stored holder is already null.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProductGroupHolderBinding<T extends PaymentAdapter.ProductGroupHolder> implements Unbinder {
  protected T target;

  public ProductGroupHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlProductGroupContainer = finder.findRequiredViewAsType(source, R.id.rl_product_group_container, "field 'rlProductGroupContainer'", RelativeLayout.class);
    // line is looked up with findRequiredView rather than the typed lookup, so a view of any View
    // type is accepted for it.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivMore = null;
    target.rlProductGroupContainer = null;
    target.line = null;

    this.target = null;
  }
}
