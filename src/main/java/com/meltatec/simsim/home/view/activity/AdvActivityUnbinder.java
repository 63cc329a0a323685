/*
 * ButterKnife binding for AdvActivity. The constructor looks up iv_adv and skip in the source,
 * stores them in the activity's fields and routes clicks on both to onViewClicked; unbind undoes
 * all of that. The views are also kept in private fields here, so unbind can still remove their
 * listeners after the activity's own fields are cleared.
 */
package com.meltatec.simsim.home.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AdvActivityUnbinder<T extends AdvActivity> implements Unbinder {
  protected T target;

  private View ivAdvView;

  private View skipView;

  public AdvActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing, so
    // a layout without iv_adv cannot bind silently.
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onViewClicked'");
    target.ivAdv = finder.castView(view, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    ivAdvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = view;
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdv = null;
    target.skip = null;

    ivAdvView.setOnClickListener(null);
    ivAdvView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
