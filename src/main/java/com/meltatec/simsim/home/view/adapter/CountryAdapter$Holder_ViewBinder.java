/*
 * ButterKnife binder for CountryAdapter.Holder. bind hands the work to CountryHolderUnbinder,
 * whose constructor assigns the holder's four view fields.
 */
package com.meltatec.simsim.home.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountryAdapter$Holder_ViewBinder implements ViewBinder<CountryAdapter.Holder> {
  @Override public Unbinder bind(final Finder finder, final CountryAdapter.Holder target, Object source) {
    return new CountryHolderUnbinder<>(target, finder, source);
  }
}
