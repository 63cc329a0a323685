/*
 * Lets ButterKnife bind a HomeFragment by creating a HomeFragment_ViewBinding for the target,
 * which uses the Finder to look up views under source.
 */
package com.meltatec.simsim.home.view.fragmentt;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target,
      Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
