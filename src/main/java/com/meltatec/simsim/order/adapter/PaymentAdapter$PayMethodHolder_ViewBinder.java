/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's pay-method holder: bind passes target,
 * finder and source to a new PayMethodHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$PayMethodHolder_ViewBinder implements ViewBinder<PaymentAdapter.PayMethodHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.PayMethodHolder target, Object source) {
        return new PayMethodHolderBinding<>(target, finder, source);
    }
}
