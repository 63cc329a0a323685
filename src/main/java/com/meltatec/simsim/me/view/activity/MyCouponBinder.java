/*
 * Binds the TabLayout and the RtlViewPager of MyCouponActivity by id, throwing at bind time if
 * either view is missing or of another type. unbind nulls both fields and the target; a second
 * call throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RtlViewPager;

public class MyCouponBinder<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  public MyCouponBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tlTab = finder.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    // vp_content must be an RtlViewPager here, unlike the plain ViewPager that MyOrdersBinder
    // expects.
    target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", RtlViewPager.class);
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
