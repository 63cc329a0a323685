/*
 * Implements the Butter Knife ViewBinder for CurrencyActivity by returning a new CurrencyBinder
 * built from target, finder and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrencyActivity_ViewBinder implements ViewBinder<CurrencyActivity> {
  @Override
  public Unbinder bind(Finder finder, CurrencyActivity target, Object source) {
    return new CurrencyBinder<>(target, finder, source);
  }
}
