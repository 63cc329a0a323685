/*
 * Connects an EnterEmailFragment to its layout views through ButterKnife. The constructor finds
 * each required view in source, casts it and stores it in the target's fields, and gives the
 * sign-up, forgot-password and clear-email views debounced click listeners that all call
 * target.onViewClicked. unbind reverses this by nulling the target's view fields, detaching the
 * three listeners and dropping the target. The constructor must run first, and unbind can succeed
 * only once.
 */
package com.meltatec.simsim.app.login;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class EnterEmailFragmentUnbinder<T extends EnterEmailFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The clickable views are also kept here, apart from the target's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View clearEmailView;

  private View signUpView;

  private View forgetPasswordView;

  public EnterEmailFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the member in that error.
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etAddress'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, then cast, stored and
    // given a listener.
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    signUpView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three clickable views share one handler, which has to tell them apart by view id.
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
    target.tvShowPassword = finder.findRequiredViewAsType(source, R.id.tv_show_password, "field 'tvShowPassword'", TextView.class);
    target.tvWarn = finder.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitleDown = finder.findRequiredViewAsType(source, R.id.tv_title_down, "field 'tvTitleDown'", TextView.class);
    target.tvTitleDownDesc = finder.findRequiredViewAsType(source, R.id.tv_title_down_desc, "field 'tvTitleDownDesc'", TextView.class);
    target.nsvDownContainer = finder.findRequiredViewAsType(source, R.id.nsv_down_container, "field 'nsvDownContainer'", NestedScrollView.class);
    target.rlEmailContainer = finder.findRequiredViewAsType(source, R.id.rl_email_container, "field 'rlEmailContainer'", RelativeLayout.class);
    target.rlPasswordContainer = finder.findRequiredViewAsType(source, R.id.rl_password_container, "field 'rlPasswordContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAddress = null;
    target.tvSignUp = null;
    target.tvForgetPassword = null;
    target.etPassword = null;
    target.ivClear = null;
    target.tvShowPassword = null;
    target.tvWarn = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTitleDown = null;
    target.tvTitleDownDesc = null;
    target.nsvDownContainer = null;
    target.rlEmailContainer = null;
    target.rlPasswordContainer = null;

    // Removing the listeners means the views no longer hold the anonymous listeners or, through
    // them, the fragment.
    signUpView.setOnClickListener(null);
    signUpView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;

    this.target = null;
  }
}
