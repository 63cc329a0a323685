/*
 * Binds the specification dialog's price, text, image and container views into its fields and
 * makes the close icon call `onViewClicked`. `unbind` nulls the fields, removes the close listener
 * and clears `target`, so it works only once. Any missing id or wrong widget type fails the
 * constructor with a message naming the field.
 */
package com.meltatec.simsim.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class SpecificationsDialogBinding<T extends com.meltatec.simsim.details.SpecificationsDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so `unbind` can still reach the close icon after `ivClose` on the target has been nulled.
   */
  private View closeButton;

  public SpecificationsDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpecial = finder.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tvPlease = finder.findRequiredViewAsType(source, R.id.tv_please, "field 'tvPlease'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the detail screen binder, the handler takes no argument because only one view is
        // wired to it.
        target.onViewClicked();
      }

    });
    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // Bound as a plain `View` with no type cast.
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llSpecification = finder.findRequiredViewAsType(source, R.id.ll_specification, "field 'llSpecification'", LinearLayout.class);
    target.tvAddToCart = finder.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvPrice = null;
    target.tvSpecial = null;
    target.tvPlease = null;
    target.ivClose = null;
    target.ivImage = null;
    target.vLine = null;
    target.llSpecification = null;
    target.tvAddToCart = null;

    // Removing the listener ends the icon's hold on the captured `target`.
    closeButton.setOnClickListener(null);
    closeButton = null;

    this.target = null;
  }
}
