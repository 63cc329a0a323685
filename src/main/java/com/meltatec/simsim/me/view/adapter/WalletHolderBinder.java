/*
 * Fills a wallet record row holder's record, title, date and state text views from views looked up
 * by id in a source, and clears them on unbind. All four must be TextViews; once unbind has run
 * the binder holds no target, and any further unbind throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class WalletHolderBinder<T extends WalletAdapter.Holder>
    implements Unbinder {
  protected T target;

  public WalletHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvRecord = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecord = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvState = null;

    this.target = null;
  }
}
