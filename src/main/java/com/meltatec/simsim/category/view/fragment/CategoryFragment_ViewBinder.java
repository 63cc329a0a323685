/*
 * Creates a CategoryFragmentUnbinder that binds CategoryFragment's views and returns it as the
 * handle for unbinding.
 */
package com.meltatec.simsim.category.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryFragment_ViewBinder implements ViewBinder<CategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, CategoryFragment target, Object source
  ) {
    return new CategoryFragmentUnbinder<>(target, finder, source);
  }
}
