/*
 * Binds the change-name screen: the display-name input goes into target.etDisplayName, and the
 * save label gets a debouncing listener that calls target.onViewClicked(); unbind clears both and
 * throws if run twice.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ChangeNameActivityViewBinder<T extends ChangeNameActivity> implements Unbinder {
  protected T target;

  private View saveView;

  public ChangeNameActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etDisplayName = finder.findRequiredViewAsType(source, R.id.et_display_name, "field 'etDisplayName'", EditText.class);
    // The save label is bound only for its click, so it is held in saveView rather than on target,
    // letting unbind detach its listener.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etDisplayName = null;

    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
