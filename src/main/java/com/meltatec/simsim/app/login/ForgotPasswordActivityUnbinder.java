/*
 * Binds a ForgotPasswordActivity to its views. The start icon, the title and the end icon are each
 * stored in a target field and given a debounced listener that calls target.onViewClicked. The
 * fragment container is only stored. unbind nulls the four fields, detaches the three listeners
 * and clears the target.
 */
package com.meltatec.simsim.app.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ForgotPasswordActivityUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View startView;

  private View titleView;

  private View endView;

  public ForgotPasswordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is clickable too, so a tap on it goes to the same handler as the start and
    // end icons.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = finder.castView(view, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets no listener, so unbind only has to null its field.
    target.flFragmentContainer = finder.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // With the target already cleared, unbind throws instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStart = null;
    target.tvTitle = null;
    target.ivEnd = null;
    target.flFragmentContainer = null;

    startView.setOnClickListener(null);
    startView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    endView.setOnClickListener(null);
    endView = null;

    this.target = null;
  }
}
