/*
 * Plugs FAQAdapter.GroupHolder into ButterKnife's ViewBinder by returning a FaqGroupHolderBinder,
 * built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class FAQAdapter$GroupHolder_ViewBinder implements butterknife.internal.ViewBinder<FAQAdapter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, FAQAdapter.GroupHolder target, Object source) {
    return new FaqGroupHolderBinder<>(target, finder, source);
  }
}
