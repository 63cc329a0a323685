/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's title holder: bind passes target,
 * finder and source to a new PaymentTitleHolderBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$TitleHolder_ViewBinder implements ViewBinder<PaymentAdapter.TitleHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.TitleHolder target, Object source) {
        return new PaymentTitleHolderBinder<>(target, finder, source);
    }
}
