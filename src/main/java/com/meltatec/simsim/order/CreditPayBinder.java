/*
 * Binds four views of a CreditPayActivity into its fields: a web view, a progress bar, a loading
 * handler and a loading layout. There is no click handling, so unbind only has to null the fields.
 */
package com.meltatec.simsim.order;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class CreditPayBinder<T extends CreditPayActivity> implements Unbinder {
  protected T target;

  public CreditPayBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.wvPay = finder.findRequiredViewAsType(source, R.id.wv_pay, "field 'wvPay'", WebView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    target.rlLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvPay = null;
    target.pb = null;
    target.loadingHandler = null;
    target.rlLoading = null;

    this.target = null;
  }
}
