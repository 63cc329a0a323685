/*
 * Assigns the web show activity's WebView and ProgressBar fields from the layout, failing if
 * either id is missing; unbind nulls both fields and marks the binding cleared.
 */
package com.meltatec.simsim.me.view.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class WebShowActivityBinding<T extends WebShowActivity> implements Unbinder {
  protected T target;

  public WebShowActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.pb = null;

    this.target = null;
  }
}
