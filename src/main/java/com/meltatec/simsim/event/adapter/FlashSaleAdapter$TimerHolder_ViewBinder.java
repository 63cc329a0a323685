/*
 * Lets Butter Knife bind a FlashSaleAdapter.TimerHolder through a new TimerHolderUnbinder.
 */
package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlashSaleAdapter$TimerHolder_ViewBinder implements ViewBinder<FlashSaleAdapter.TimerHolder> {
  @Override
  public Unbinder bind(Finder finder, FlashSaleAdapter.TimerHolder target, Object source) {
    // Target, finder and source are passed straight on; the caller keeps the returned Unbinder to
    // undo the binding.
    return new TimerHolderUnbinder<>(target, finder, source);
  }
}
