/*
 * Hands ButterKnife a ProductListUnbinder that binds the activity's views and click handlers and
 * can undo them later.
 */
package com.meltatec.simsim.category.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductListActivity_ViewBinder implements ViewBinder<ProductListActivity> {
    @Override
    public Unbinder bind(Finder finder, ProductListActivity target, Object source) {
        return new ProductListUnbinder<>(target, finder, source);
    }
}
