/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's total holder: bind passes target,
 * finder and source to a new PaymentTotalHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$TotalHolder_ViewBinder implements ViewBinder<PaymentAdapter.TotalHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.TotalHolder target, Object source) {
        return new PaymentTotalHolderBinder<>(target, finder, source);
    }
}
