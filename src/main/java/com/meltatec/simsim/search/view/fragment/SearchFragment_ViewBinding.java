/*
 * Wires SearchFragment to its layout: the constructor looks up each required view in source,
 * stores it in the fragment's fields and hooks click handlers that call the fragment's methods,
 * and unbind undoes all of it. The clicked views are also kept in this object's own fields so
 * unbind can take their listeners off after the fragment's fields are cleared. unbind may run only
 * once after the constructor; a second call throws.
 */
package com.meltatec.simsim.search.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.TagLayout;
import com.meltatec.widget.xrv.XRecyclerView;

/**
 * Binds SearchFragment's views and click handlers.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * Each of these keeps a clicked view only so unbind can remove its listener; all but llPriceView
   * point at views the fragment also holds, while ll_price is looked up for its click alone.
   */
  private View ivBackView;

  private View vDeleteView;

  private View tvBestView;

  private View tvCancelView;

  private View tvNewView;

  private View tvSalesView;

  private View llPriceView;

  private View ivCancelView;

  public SearchFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not in source or the view is of another type;
    // the string names the field in that error.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etWord = finder.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
    // The field named ivDelete is bound to the view with id v_delete and typed as a plain View.
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.v_delete, "field 'ivDelete'", View.class);
    target.ivCancel = finder.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tlHistory = finder.findRequiredViewAsType(source, R.id.tl_history, "field 'tlHistory'", TagLayout.class);
    target.tlHot = finder.findRequiredViewAsType(source, R.id.tl_hot, "field 'tlHot'", TagLayout.class);
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mProductList'", XRecyclerView.class);
    target.mLoadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler_layout, "field 'mLoadingHandler'", LoadingHandlerLayout.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.svHotWord = finder.findRequiredViewAsType(source, R.id.sv_hot_word, "field 'svHotWord'", ScrollView.class);
    target.tvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvBest = finder.findRequiredViewAsType(source, R.id.tv_best, "field 'tvBest'", TextView.class);
    target.tvNew = finder.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceArrow = finder.findRequiredViewAsType(source, R.id.iv_price_arrow, "field 'ivPriceArrow'", ImageView.class);
    target.tvSales = finder.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    // The clickable ids are looked up a second time for their listeners; this description names
    // the method in the error when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.v_delete, "method 'onIvDeleteClicked'");
    vDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_best, "method 'onTvBestClicked'");
    tvBestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBestClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new, "method 'onTvNewClicked'");
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sales, "method 'onTvSalesClicked'");
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSalesClicked();
      }
    });
    // The price control is clicked through the ll_price container; tvPrice and ivPriceArrow get no
    // listener of their own here.
    view = finder.findRequiredView(source, R.id.ll_price, "method 'onVPriceClicked'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVPriceClicked();
      }
    });
    // iv_cancel calls onViewClicked while tv_cancel above calls onTvCancelClicked, so the two
    // cancel views have separate handlers.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields drops its references to this view tree.
    target.ivBack = null;
    target.etWord = null;
    target.ivDelete = null;
    target.ivCancel = null;
    target.tlHistory = null;
    target.tlHot = null;
    target.mProductList = null;
    target.mLoadingHandler = null;
    target.llSearch = null;
    target.svHotWord = null;
    target.tvCancel = null;
    target.tvBest = null;
    target.tvNew = null;
    target.tvPrice = null;
    target.ivPriceArrow = null;
    target.tvSales = null;

    // Each listener captures the fragment, so it is removed from its view before the saved view
    // reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    vDeleteView.setOnClickListener(null);
    vDeleteView = null;
    tvBestView.setOnClickListener(null);
    tvBestView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;

    // Nulling target marks the binding as spent for the check at the top.
    this.target = null;
  }
}
