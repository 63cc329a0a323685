/*
 * Binds a question detail screen: the question TextView, a WebView and a loading handler become
 * QuestionDetailActivity fields, while the live-chat and call-us rows only get debounced listeners
 * calling onRlLiveChatClicked and onRlCallUsClicked. unbind clears the three fields, detaches both
 * listeners and drops the target, throwing on a second call.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

public class QuestionDetailBinder<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  private View liveChatView;

  private View callUsView;

  public QuestionDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvQuestion = finder.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
    View view;
    // rl_live_chat is not stored on the activity; liveChatView is the only reference kept, solely
    // so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.rl_live_chat, "method 'onRlLiveChatClicked'");
    liveChatView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlLiveChatClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_call_us, "method 'onRlCallUsClicked'");
    callUsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlCallUsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling webView only drops this reference; nothing here acts on the WebView itself.
    target.tvQuestion = null;
    target.webView = null;
    target.loadingHandler = null;

    liveChatView.setOnClickListener(null);
    liveChatView = null;
    callUsView.setOnClickListener(null);
    callUsView = null;

    this.target = null;
  }
}
