/*
 * Looks up the FAQ list RecyclerView and the LoadingHandlerLayout in source and assigns them to
 * FAQActivity's rvFaq and loadingHandler, throwing at bind time if either id is missing or of the
 * wrong type. unbind nulls both fields and the target; a second call throws.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class FaqBinder<T extends FAQActivity> implements Unbinder {
  protected T target;

  public FaqBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rvFaq = finder.findRequiredViewAsType(source, R.id.rv_faq, "field 'rvFaq'", RecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFaq = null;
    target.loadingHandler = null;

    this.target = null;
  }
}
