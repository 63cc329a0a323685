/*
 * Binds the title and description text views of a DescAdapter title or footer row into its holder.
 * It keeps the holder until unbind clears them.
 */
package com.meltatec.simsim.details.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class TitleHolderUnbinder<T extends DescAdapter.TitleHolder> implements Unbinder {
  protected T target;

  public TitleHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDesc = null;

    this.target = null;
  }
}
