/*
 * Binds a FirstCategoryAdapter.ViewHolder by passing the holder, finder and source to a new
 * FirstCategoryViewHolderUnbinder, which fills the holder's views now and clears them later.
 */
package com.meltatec.simsim.category.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstCategoryAdapter$ViewHolder_ViewBinder implements ViewBinder<FirstCategoryAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final FirstCategoryAdapter.ViewHolder target,
            Object source) {
        return new FirstCategoryViewHolderUnbinder<>(target, finder, source);
    }
}
