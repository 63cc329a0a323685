/*
 * Binds a WalletAdapter.Holder through a new WalletHolderBinder and returns it as the holder's
 * Unbinder.
 */
package com.meltatec.simsim.me.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class WalletAdapter$Holder_ViewBinder implements butterknife.internal.ViewBinder<WalletAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, final WalletAdapter.Holder target, Object source) {
    return new WalletHolderBinder<>(target, finder, source);
  }
}
