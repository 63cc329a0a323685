/*
 * Binds HomeFragment's views through ButterKnife. The constructor looks up nine required views
 * into the fragment's fields. Four of them also get debounced click listeners, all routed to the
 * fragment's onViewClicked. Those four views are kept in fields of this class so that unbind can
 * remove the listeners after nulling the fragment's fields. A second unbind throws.
 */
package com.meltatec.simsim.home.view.fragmentt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

/**
 * Binds HomeFragment's views and its one click handler for search, country and back-to-top.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the fragment's own field is cleared separately.
   */
  private View llSearchView;

  private View ivCountryView;

  private View ivCountryArrowView;

  private View ivBackTopView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views fails when bound.
    target.mIvBackTop = finder.findRequiredViewAsType(source, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivCountryArrow = finder.findRequiredViewAsType(source, R.id.iv_country_arrow, "field 'ivCountryArrow'", ImageView.class);
    target.ivCountry = finder.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.mLoadingHandler = finder.findRequiredViewAsType(source, R.id.mLoadingHandler, "field 'mLoadingHandler'", LoadingHandlerLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.bg = finder.findRequiredViewAsType(source, R.id.bg, "field 'bg'", View.class);
    // The same ll_search view is looked up again, this time to attach the click handler.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the main thread
    // has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share this handler, which receives the clicked view.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_country, "method 'onViewClicked'");
    ivCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_country_arrow, "method 'onViewClicked'");
    ivCountryArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_top, "method 'onViewClicked'");
    ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBackTop = null;
    target.llSearch = null;
    target.ivCountryArrow = null;
    target.ivCountry = null;
    target.logo = null;
    target.recyclerView = null;
    target.mLoadingHandler = null;
    target.toolbar = null;
    target.bg = null;

    // Listeners are removed after the fields are nulled, so the views no longer hold callbacks
    // into the fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivCountryView.setOnClickListener(null);
    ivCountryView = null;
    ivCountryArrowView.setOnClickListener(null);
    ivCountryArrowView = null;
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;

    this.target = null;
  }
}
