/*
 * A ButterKnife ViewBinder whose bind passes the target, finder and source to a new
 * FlashSaleActivityUnbinder and returns that unbinder.
 */
package com.meltatec.simsim.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlashSaleActivity_ViewBinder implements ViewBinder<FlashSaleActivity> {
  @Override
  public Unbinder bind(final Finder finder, final FlashSaleActivity target, Object source) {
    return new FlashSaleActivityUnbinder<>(target, finder, source);
  }
}
