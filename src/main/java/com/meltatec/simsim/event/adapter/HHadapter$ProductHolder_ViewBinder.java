package com.meltatec.simsim.event.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HHadapter$ProductHolder_ViewBinder implements ViewBinder<HHadapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, HHadapter.ProductHolder target, Object source) {
    return new ProductHolderBinding<>(target, finder, source);
  }
}
