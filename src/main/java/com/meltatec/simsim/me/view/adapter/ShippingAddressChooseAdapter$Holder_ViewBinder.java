package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Hands the holder, finder and source to ShippingAddressChooseHolderBinder, which is returned as
 * the Unbinder.
 */
public final class ShippingAddressChooseAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<ShippingAddressChooseAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder,
      ShippingAddressChooseAdapter.Holder target, Object source) {
    return new ShippingAddressChooseHolderBinder<>(target, finder, source);
  }
}
