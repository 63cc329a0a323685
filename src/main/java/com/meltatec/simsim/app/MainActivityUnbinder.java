/*
 * Binds MainActivity's views. The constructor looks up the required tab host and assigns it to the
 * target. unbind clears that field and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.meltatec.simsim.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.widget.FragmentTabHost;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabHost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabHost = null;

    this.target = null;
  }
}
