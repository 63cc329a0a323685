/*
 * Sets the number and title text views of an FAQ group row holder from views found by id in a
 * source, and clears both on unbind; once cleared, another unbind call throws
 * IllegalStateException.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FaqGroupHolderBinder<T extends FAQAdapter.GroupHolder>
    implements Unbinder {
  protected T target;

  public FaqGroupHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvTitle = null;

    this.target = null;
  }
}
