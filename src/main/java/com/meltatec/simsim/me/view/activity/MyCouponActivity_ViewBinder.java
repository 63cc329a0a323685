/*
 * Butter Knife view binder for MyCouponActivity: bind passes the target, finder and source to a
 * new MyCouponBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponActivity_ViewBinder implements ViewBinder<MyCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCouponActivity target, Object source) {
    return new MyCouponBinder<>(target, finder, source);
  }
}
