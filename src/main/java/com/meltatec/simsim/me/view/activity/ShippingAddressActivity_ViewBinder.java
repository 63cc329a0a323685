/*
 * Lets ButterKnife bind a ShippingAddressActivity by creating a ShippingAddressActivityBinding
 * over target, finder and source and returning it as the Unbinder that later releases those
 * bindings.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShippingAddressActivity_ViewBinder implements ViewBinder<ShippingAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ShippingAddressActivity target, Object source) {
    return new ShippingAddressActivityBinding<>(target, finder, source);
  }
}
