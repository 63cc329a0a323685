/*
 * Binds the title bar of RateUsAndFeedbackActivity as a field and attaches debounced click
 * listeners to tv_rate_us and tv_feedback that call onTvRateUsClicked and onTvFeedbackClicked. The
 * two text views are not exposed to the activity. unbind nulls titleBar, removes both listeners
 * and releases the target, throwing if the bindings were already cleared.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.TitleBar;

public class RateUsAndFeedbackBinder<T extends RateUsAndFeedbackActivity> implements Unbinder {
  protected T target;

  private View rateUsView;

  private View feedbackView;

  public RateUsAndFeedbackBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_rate_us, "method 'onTvRateUsClicked'");
    rateUsView = view;
    // A second tap arriving before the main thread re-enables debounced clicks is dropped, so a
    // double tap calls onTvRateUsClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRateUsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onTvFeedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    rateUsView.setOnClickListener(null);
    rateUsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;

    this.target = null;
  }
}
