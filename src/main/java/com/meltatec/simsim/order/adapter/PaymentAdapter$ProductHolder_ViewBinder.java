/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's product holder: bind passes target,
 * finder and source to a new ProductHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$ProductHolder_ViewBinder implements ViewBinder<PaymentAdapter.ProductHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.ProductHolder target, Object source) {
        return new ProductHolderBinding<>(target, finder, source);
    }
}
