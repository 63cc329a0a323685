/*
 * Delegates ButterKnife binding of a DescAdapter title or footer row to TitleHolderUnbinder,
 * returning it for a later unbind.
 */
package com.meltatec.simsim.details.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DescAdapter$TitleHolder_ViewBinder implements ViewBinder<DescAdapter.TitleHolder> {
  @Override
  public Unbinder bind(Finder finder, DescAdapter.TitleHolder target,
      Object source) {
    return new TitleHolderUnbinder<>(target, finder, source);
  }
}
