/*
 * Implements the Butter Knife ViewBinder for AddNewAddressActivity by returning a new
 * AddNewAddressActivityViewBinder built from target, finder and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddNewAddressActivity_ViewBinder implements ViewBinder<AddNewAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddNewAddressActivity target, Object source) {
    return new AddNewAddressActivityViewBinder<>(target, finder, source);
  }
}
