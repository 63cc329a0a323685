/*
 * Binds the number, title and divider views of an FAQ hot-list row holder from a source by id, and
 * releases them on unbind. The divider is looked up untyped as a plain View, while the two text
 * views must be TextViews or the lookup throws.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FaqHotHolderBinder<T extends FAQAdapter.HotHolder>
    implements Unbinder {
  protected T target;

  public FaqHotHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvTitle = null;
    target.divider = null;

    this.target = null;
  }
}
