/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's rebate holder: bind passes target,
 * finder and source to a new RebateHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$RebateHolder_ViewBinder implements ViewBinder<PaymentAdapter.RebateHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.RebateHolder target, Object source) {
        return new RebateHolderBinding<>(target, finder, source);
    }
}
