/*
 * Connects CategoryFragment's view fields and search-bar click to views found in its layout, then
 * clears them again. The constructor looks up each required view and wires the search bar to
 * onViewClicked. unbind() nulls those references and may be called only once.
 */
package com.meltatec.simsim.category.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class CategoryFragmentUnbinder<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View llSearchView;

  /**
   * Each lookup is a required lookup, so every listed view id must be present in the source.
   */
  public CategoryFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mFirstCategory = finder.findRequiredViewAsType(source, R.id.first_category, "field 'mFirstCategory'", RecyclerView.class);
    target.mSecondCategory = finder.findRequiredViewAsType(source, R.id.second_category, "field 'mSecondCategory'", RecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    // The debouncing listener passes clicks on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFirstCategory = null;
    target.mSecondCategory = null;
    target.loadingHandler = null;

    // Detaching the listener keeps the search view from calling back into the fragment after
    // unbinding.
    llSearchView.setOnClickListener(null);
    llSearchView = null;

    this.target = null;
  }
}
