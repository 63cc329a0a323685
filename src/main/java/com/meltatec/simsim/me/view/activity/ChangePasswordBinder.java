/*
 * Connects the password-change screen's views to fields of a ChangePasswordActivity and forwards
 * their clicks to it, then undoes both in unbind. The constructor looks up each view in source
 * through the Finder and stores it on the target. For each clickable view it also keeps a private
 * reference and installs a debounced click listener. unbind is meant to run once after the
 * constructor; it clears the target's fields, detaches every listener and drops the target, so a
 * second call throws.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ChangePasswordBinder<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Private copy of the show-password view, kept so unbind can still reach it to detach its
   * listener; the other View fields below serve the same purpose for their controls.
   */
  private View showPasswordView;

  private View clearPasswordView;

  private View showNewPasswordView;

  private View clearNewPasswordView;

  private View saveView;

  public ChangePasswordBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming "field 'etPassword'" when the id is
    // absent or the view is not an EditText, so a layout mismatch shows up at bind time rather
    // than later as a null field.
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_password, "field 'tvShowPassword' and method 'onViewClicked'");
    target.tvShowPassword = finder.castView(view, R.id.tv_show_password, "field 'tvShowPassword'", TextView.class);
    showPasswordView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a fast double tap reaches the activity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so a single onViewClicked(View) can tell the show and clear
        // controls of both password fields apart.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'onViewClicked'");
    target.ivClearPassword = finder.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPassword = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_show_new_password, "field 'tvShowNewPassword' and method 'onViewClicked'");
    target.tvShowNewPassword = finder.castView(view, R.id.tv_show_new_password, "field 'tvShowNewPassword'", TextView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_new_password, "field 'ivClearNewPassword' and method 'onViewClicked'");
    target.ivClearNewPassword = finder.castView(view, R.id.iv_clear_new_password, "field 'ivClearNewPassword'", ImageView.class);
    clearNewPasswordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The save button calls the no-argument onViewClicked overload, not the view-taking one
        // used by the other four controls.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPassword = null;
    target.tvShowPassword = null;
    target.ivClearPassword = null;
    target.etNewPassword = null;
    target.tvShowNewPassword = null;
    target.ivClearNewPassword = null;
    target.tvSave = null;

    // Detaching matters because each anonymous listener captured target; leaving them would keep
    // the activity reachable from its views.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    clearNewPasswordView.setOnClickListener(null);
    clearNewPasswordView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
