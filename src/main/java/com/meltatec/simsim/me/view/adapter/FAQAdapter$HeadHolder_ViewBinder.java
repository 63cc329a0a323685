/*
 * Plugs FAQAdapter.HeadHolder into ButterKnife's ViewBinder by returning a FaqHeadHolderBinder,
 * built from the target, finder and source, as the Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class FAQAdapter$HeadHolder_ViewBinder implements butterknife.internal.ViewBinder<FAQAdapter.HeadHolder> {
  @Override
  public Unbinder bind(Finder finder, FAQAdapter.HeadHolder target, Object source) {
    return new FaqHeadHolderBinder<>(target, finder, source);
  }
}
