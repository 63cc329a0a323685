/*
 * Binds a LoginFragment's email and password fields, its action texts and its clear icon through
 * ButterKnife. The constructor stores six views on the target and gives four of them debounced
 * listeners that call target.onViewClicked. unbind nulls those fields, detaches the listeners and
 * drops the target, which makes a second unbind throw.
 */
package com.meltatec.simsim.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View signUpView;

  private View forgetPasswordView;

  private View clearEmailView;

  private View showPasswordView;

  public LoginFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The two EditTexts are only assigned to fields and get no click listener.
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etAddress'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clear_email, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear_email, "field 'ivClear'", ImageView.class);
    clearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the show-password text is clickable, so tapping it reaches onViewClicked along with the
    // sign-up, forgot-password and clear-email views.
    view = finder.findRequiredView(source, R.id.tv_show_password, "field 'tvShowPassword' and method 'onViewClicked'");
    target.tvShowPassword = finder.castView(view, R.id.tv_show_password, "field 'tvShowPassword'", TextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This null check stops a double unbind before it can reach the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAddress = null;
    target.tvSignUp = null;
    target.tvForgetPassword = null;
    target.etPassword = null;
    target.ivClear = null;
    target.tvShowPassword = null;

    // The views stored in the constructor are used here because the target's copies were nulled
    // just above.
    signUpView.setOnClickListener(null);
    signUpView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;

    this.target = null;
  }
}
