/*
 * Assigns the indicator, tab layout, title container and pager of a FlashSaleActivity by id when
 * constructed, and nulls them on unbind. Every lookup is required, so a missing view fails at bind
 * time. No listeners are attached, so unbind only clears fields and the stored target.
 */
package com.meltatec.simsim.event;

import android.support.design.widget.TabLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.RtlViewPager;
import com.meltatec.widget.ShapeIndicatorView2;

public class FlashSaleActivityUnbinder<T extends FlashSaleActivity> implements Unbinder {
  protected T target;

  public FlashSaleActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.siv = finder.findRequiredViewAsType(source, R.id.siv, "field 'siv'", ShapeIndicatorView2.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", TabLayout.class);
    target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", RtlViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.siv = null;
    target.tabLayout = null;
    target.rlTitleContainer = null;
    target.vpContent = null;
    this.target = null;
  }
}
