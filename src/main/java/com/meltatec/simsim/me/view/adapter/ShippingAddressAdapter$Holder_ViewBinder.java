/*
 * Binds a ShippingAddressAdapter.Holder through a new ShippingAddressHolderBinder and returns it
 * as the holder's Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ShippingAddressAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<ShippingAddressAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, ShippingAddressAdapter.Holder target, Object source) {
    return new ShippingAddressHolderBinder<>(target, finder, source);
  }
}
