/*
 * Binds MyOrdersActivity's tl_tab as a TabLayout and vp_content as a ViewPager, so the activity
 * can use both after binding. unbind clears both fields and the target, throwing if the bindings
 * were already cleared.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class MyOrdersBinder<T extends MyOrdersActivity> implements Unbinder {
  protected T target;

  public MyOrdersBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tlTab = finder.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTab = null;
    target.vpContent = null;

    this.target = null;
  }
}
