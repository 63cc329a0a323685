/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's address holder: bind wraps the target,
 * finder and source in a new PaymentAddressViewHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$AddressViewHolder_ViewBinder implements ViewBinder<PaymentAdapter.AddressViewHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.AddressViewHolder target, Object source) {
        return new PaymentAddressViewHolderBinding<>(target, finder, source);
    }
}
