/*
 * Binds a payment title row, its title text and an untyped vLine view, into a
 * PaymentAdapter.TitleHolder. unbind nulls both fields, after which a further unbind throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PaymentTitleHolderBinder<T extends PaymentAdapter.TitleHolder> implements Unbinder {
  protected T target;

  public PaymentTitleHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // vLine is looked up untyped, so a view of any class is accepted for it.
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvTitle = null;
    target.vLine = null;

    this.target = null;
  }
}
