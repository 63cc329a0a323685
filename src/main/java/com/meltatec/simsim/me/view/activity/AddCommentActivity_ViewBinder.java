/*
 * Butter Knife view binder for AddCommentActivity that hands target, finder and source to
 * AddCommentActivityViewBinder and returns it as the Unbinder.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCommentActivity_ViewBinder implements ViewBinder<AddCommentActivity> {
    @Override
    public Unbinder bind(Finder finder, AddCommentActivity target, Object source) {
        return new AddCommentActivityViewBinder<>(target, finder, source);
    }
}
