/*
 * Implements ButterKnife's ViewBinder for CouponListFragment: each bind call returns a new
 * CouponListFragment_Unbinder built from the target, finder and source.
 */
package com.meltatec.simsim.me.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponListFragment_ViewBinder implements ViewBinder<CouponListFragment> {
  @Override
  public Unbinder bind(Finder finder, CouponListFragment target, Object source) {
    return new CouponListFragment_Unbinder<>(target, finder, source);
  }
}
