/*
 * Binds a SecondCategoryAdapter.ViewHolder by passing the holder, finder and source to a new
 * SecondCategoryViewHolderUnbinder, which fills the holder's views now and clears them later.
 */
package com.meltatec.simsim.category.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecondCategoryAdapter$ViewHolder_ViewBinder implements ViewBinder<SecondCategoryAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final SecondCategoryAdapter.ViewHolder target,
            Object source) {
        return new SecondCategoryViewHolderUnbinder<>(target, finder, source);
    }
}
