/*
 * Assigns QuestionsListActivity's rvFaq RecyclerView and loadingHandler from the rv_faq and
 * loading_handler ids, the same ids and field names FaqBinder uses for FAQActivity. unbind nulls
 * both fields and the target and throws IllegalStateException when called a second time.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class QuestionsListBinder<T extends QuestionsListActivity> implements Unbinder {
  protected T target;

  public QuestionsListBinder(T target, Finder finder, Object source) {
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
