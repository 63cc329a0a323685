/*
 * Binds a ProductListAdapter.ViewHolder by passing the holder, finder and source to a new
 * ProductListViewHolderUnbinder, which fills the holder's views now and clears them later.
 */
package com.meltatec.simsim.category.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductListAdapter$ViewHolder_ViewBinder implements ViewBinder<ProductListAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final ProductListAdapter.ViewHolder target,
            Object source) {
        return new ProductListViewHolderUnbinder<>(target, finder, source);
    }
}
