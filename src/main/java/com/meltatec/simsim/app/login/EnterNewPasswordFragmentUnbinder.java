/*
 * Attaches click handling for an EnterNewPasswordFragment with ButterKnife. It assigns no fields
 * on the target. The constructor finds six required views in source and gives each a debounced
 * listener that forwards the clicked view to target.onViewClicked. It keeps each view so that
 * unbind can detach its listener, then unbind drops the target, and a second call throws.
 */
package com.meltatec.simsim.app.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class EnterNewPasswordFragmentUnbinder<T extends EnterNewPasswordFragment> implements Unbinder {
  protected T target;

  private View signUpView;

  private View forgetPasswordView;

  private View clearEmailView;

  private View clearPasswordView;

  private View showEmailView;

  private View showPasswordView;

  public EnterNewPasswordFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Only the click method is bound here and no target field is set, so the fragment has to reach
    // these views some other way if it needs them.
    view = finder.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    signUpView = view;
    // Clicks on all six views go to the same target method, so that handler has to switch on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_email, "method 'onViewClicked'");
    clearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_password, "method 'onViewClicked'");
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_email, "method 'onViewClicked'");
    showEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_password, "method 'onViewClicked'");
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
    // A repeated unbind throws IllegalStateException here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // The listeners are removed in the same order they were added, and each stored view is nulled
    // once it is detached.
    signUpView.setOnClickListener(null);
    signUpView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    showEmailView.setOnClickListener(null);
    showEmailView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;

    this.target = null;
  }
}
