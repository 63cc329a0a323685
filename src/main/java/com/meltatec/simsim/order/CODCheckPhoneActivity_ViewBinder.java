/*
 * Implements ButterKnife's ViewBinder for CODCheckPhoneActivity by returning a new
 * CodCheckPhoneUnbinder built from the target, finder and source on each bind call.
 */
package com.meltatec.simsim.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CODCheckPhoneActivity_ViewBinder implements ViewBinder<CODCheckPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, CODCheckPhoneActivity target, Object source) {
    return new CodCheckPhoneUnbinder<>(target, finder, source);
  }
}
