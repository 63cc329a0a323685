/*
 * Plugs FAQAdapter.HotHolder into ButterKnife's ViewBinder by returning a FaqHotHolderBinder,
 * built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class FAQAdapter$HotHolder_ViewBinder implements butterknife.internal.ViewBinder<FAQAdapter.HotHolder> {
  @Override
  public Unbinder bind(Finder finder, FAQAdapter.HotHolder target, Object source) {
    return new FaqHotHolderBinder<>(target, finder, source);
  }
}
