/*
 * Binds the views of a product row onto a PaymentAdapter.ProductHolder: image, description, price,
 * special, count, option, remaining-quantity and error texts. unbind nulls them and then its own
 * holder reference, so it can run only once.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProductHolderBinding<T extends PaymentAdapter.ProductHolder> implements Unbinder {
  protected T target;

  public ProductHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpecial = finder.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    // etCount is looked up as a TextView, so the holder field must be declared as TextView or a
    // supertype of it. An EditText in the layout would still pass this check, since EditText
    // extends TextView.
    target.etCount = finder.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", TextView.class);
    target.tvOption = finder.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvQuantityLeft = finder.findRequiredViewAsType(source, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
    target.tvErrorMsg = finder.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null holder here means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvSpecial = null;
    target.etCount = null;
    target.tvOption = null;
    target.tvQuantityLeft = null;
    target.tvErrorMsg = null;

    this.target = null;
  }
}
