/*
 * Looks up an FAQ header holder's spacer view and title text view by id through Butterknife's
 * Finder, and nulls them on unbind; a second unbind throws because the target was already cleared.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FaqHeadHolderBinder<T extends FAQAdapter.HeadHolder>
    implements Unbinder {
  protected T target;

  public FaqHeadHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Untyped lookup, so space holds a plain View.
    target.space = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.space = null;
    target.tvTitle = null;

    this.target = null;
  }
}
