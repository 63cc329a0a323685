/*
 * Implements ButterKnife's ViewBinder for PaymentAdapter's product-group holder: bind passes
 * target, finder and source to a new ProductGroupHolderBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentAdapter$ProductGroupHolder_ViewBinder implements ViewBinder<PaymentAdapter.ProductGroupHolder> {
    @Override
    public Unbinder bind(Finder finder, PaymentAdapter.ProductGroupHolder target, Object source) {
        return new ProductGroupHolderBinding<>(target, finder, source);
    }
}
