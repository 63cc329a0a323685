/*
 * Fills the single title text view of a question list holder from its source by id and clears it
 * on unbind, which can run only once before it throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class QuestionHolderBinder<T extends QuestionListAdapter.Holder>
    implements Unbinder {
  protected T target;

  public QuestionHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
