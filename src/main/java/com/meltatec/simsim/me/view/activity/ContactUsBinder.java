/*
 * Wires two tappable areas of a contact screen to ContactUsActivity: tapping bg1 calls
 * onLiveChatClicked and tapping bg2 calls onCallUsClicked, both through debounced listeners. No
 * view is stored on the activity; unbind only removes the two listeners and clears the target,
 * throwing if called twice.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ContactUsBinder<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  private View liveChatView;

  private View callUsView;

  public ContactUsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names only the method because this view is looked up purely to attach a
    // click handler, never assigned to a field.
    view = finder.findRequiredView(source, R.id.bg1, "method 'onLiveChatClicked'");
    liveChatView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveChatClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bg2, "method 'onCallUsClicked'");
    callUsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallUsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    liveChatView.setOnClickListener(null);
    liveChatView = null;
    callUsView.setOnClickListener(null);
    callUsView = null;

    this.target = null;
  }
}
