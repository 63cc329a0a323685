/*
 * Gives ButterKnife a binder for SearchFragment: bind wraps target, finder and source in a
 * SearchFragment_ViewBinding and returns it as the Unbinder.
 */
package com.meltatec.simsim.search.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFragment_ViewBinder implements ViewBinder<SearchFragment> {
    @Override
    public Unbinder bind(Finder finder, SearchFragment target, Object source) {
        return new SearchFragment_ViewBinding<>(target, finder, source);
    }
}
