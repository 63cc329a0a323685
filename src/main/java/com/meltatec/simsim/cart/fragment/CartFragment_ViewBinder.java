/*
 * Serves as ButterKnife's binding entry point for CartFragment: bind hands all its arguments to a
 * new CartFragmentUnbinder and returns it.
 */
package com.meltatec.simsim.cart.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartFragment_ViewBinder implements ViewBinder<CartFragment> {
    public CartFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, CartFragment target, Object source) {
        return new CartFragmentUnbinder<>(target, finder, source);
    }
}
