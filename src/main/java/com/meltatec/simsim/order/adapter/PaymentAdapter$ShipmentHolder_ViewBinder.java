/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's shipment holder: bind passes target,
 * finder and source to a new ShipmentHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$ShipmentHolder_ViewBinder implements ViewBinder<PaymentAdapter.ShipmentHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.ShipmentHolder target, Object source) {
        return new ShipmentHolderBinding<>(target, finder, source);
    }
}
