/*
 * Binds a SignUpFragment's views through ButterKnife. The constructor stores six views on the
 * target and gives the clear-email, show-password and sign-up views debounced listeners that call
 * target.onViewClicked, which matches the three ids that method handles. unbind nulls the fields,
 * removes those listeners and clears the target, after which another unbind throws.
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

public class SignUpFragmentUnbinder<T extends SignUpFragment> implements Unbinder {
  protected T target;

  private View clearEmailView;

  private View showPasswordView;

  private View signUpView;

  public SignUpFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, inside the fragment's initViews, before any
    // listener is set.
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etAddress'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clear_email, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear_email, "field 'ivClear'", ImageView.class);
    clearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_show_password, "field 'tvShowPassword' and method 'onViewClicked'");
    target.tvShowPassword = finder.castView(view, R.id.tv_show_password, "field 'tvShowPassword'", TextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forgot-password text is bound only as a field, so tapping it on this screen calls
    // nothing.
    target.tvForgetPassword = finder.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind throw instead of dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAddress = null;
    target.ivClear = null;
    target.etPassword = null;
    target.tvShowPassword = null;
    target.tvSignUp = null;
    target.tvForgetPassword = null;

    // Each stored view has its listener removed before the reference is dropped, so the view stops
    // pointing back to the fragment.
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;

    this.target = null;
  }
}
