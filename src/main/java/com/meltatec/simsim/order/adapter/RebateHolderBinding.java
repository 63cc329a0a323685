/*
 * Binds the single description TextView of a PaymentAdapter.RebateHolder from the source and
 * clears it in unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class RebateHolderBinding<T extends PaymentAdapter.RebateHolder> implements Unbinder {
  protected T target;

  public RebateHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;

    this.target = null;
  }
}
