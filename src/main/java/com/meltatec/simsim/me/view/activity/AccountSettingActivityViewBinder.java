/*
 * Wires the account settings screen to its layout. The constructor looks up six typed views plus
 * the push arrow in source and writes them into target's fields. It then finds twelve clickable
 * rows and gives each a debouncing listener that calls one no-argument handler on target. The
 * binder keeps its own reference to each row, because target has no field for them and unbind must
 * reach them again. unbind undoes both halves and may run only once, since a second call finds
 * target null and throws.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AccountSettingActivityViewBinder<T extends AccountSettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null here marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * These rows are kept only so unbind can remove their listeners; none of them is stored on the
   * target.
   */
  private View profileRow;
  private View emailRow;
  private View nameRow;
  private View genderRow;
  private View passwordRow;
  private View logoutView;
  private View languageRow;
  private View currencyRow;
  private View privacyPolicyRow;
  private View termsRow;
  private View pushRow;
  private View cacheRow;

  /**
   * target is final so the anonymous listeners can capture it; they call it directly rather than
   * through this.target, which is why unbind must remove them rather than rely on nulling the
   * field.
   */
  public AccountSettingActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvEmail = finder.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPushState = finder.findRequiredViewAsType(source, R.id.tv_push_state, "field 'tvPushState'", TextView.class);
    target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // pushArrow is kept as a plain View, so no class check is made for it.
    target.pushArrow = finder.findRequiredView(source, R.id.iv_push_arrow, "field 'pushArrow'");
    profileRow = finder.findRequiredView(source, R.id.rl_profile, "method 'onRlProfileClicked'");
    // ButterKnife's debouncing listener ignores a click that lands before its reset is posted back
    // to the main thread, so a fast double tap reaches onRlProfileClicked once.
    profileRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlProfileClicked();
      }
    });

    emailRow = finder.findRequiredView(source, R.id.rl_email, "method 'onRlEmailClicked'");
    emailRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlEmailClicked();
      }
    });

    nameRow = finder.findRequiredView(source, R.id.rl_name, "method 'onRlNameClicked'");
    nameRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlNameClicked();
      }
    });

    genderRow = finder.findRequiredView(source, R.id.rl_gender, "method 'onRlGenderClicked'");
    genderRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlGenderClicked();
      }
    });

    passwordRow = finder.findRequiredView(source, R.id.rl_password, "method 'onRlPasswordClicked'");
    passwordRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPasswordClicked();
      }
    });

    // The logout control is a single view rather than a row, but it is bound the same way, by
    // click only.
    logoutView = finder.findRequiredView(source, R.id.tv_logout, "method 'onTvLogoutClicked'");
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLogoutClicked();
      }
    });

    languageRow = finder.findRequiredView(source, R.id.rl_language, "method 'onRlLanguageClicked'");
    languageRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlLanguageClicked();
      }
    });

    currencyRow = finder.findRequiredView(source, R.id.rl_currency, "method 'onRlCurrencyClicked'");
    currencyRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCurrencyClicked();
      }
    });

    privacyPolicyRow = finder.findRequiredView(source, R.id.rl_privacy_policy, "method 'onRlPrivacyPolicyClicked'");
    privacyPolicyRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPrivacyPolicyClicked();
      }
    });

    termsRow = finder.findRequiredView(source, R.id.rl_terms_and_conditions, "method 'onRlTermsAndConditionsClicked'");
    termsRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTermsAndConditionsClicked();
      }
    });

    pushRow = finder.findRequiredView(source, R.id.rl_push, "method 'onRlPushClicked'");
    pushRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPushClicked();
      }
    });

    cacheRow = finder.findRequiredView(source, R.id.rl_cache, "method 'onRlCacheClicked'");
    cacheRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCacheClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Any unbind after the first lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the activity that runs later sees null for each of these fields.
    target.ivAvatar = null;
    target.tvEmail = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvPushState = null;
    target.tvCacheSize = null;
    target.pushArrow = null;

    // Each listener is removed before its row reference is dropped, so a tap on a row that is
    // still on screen no longer reaches target.
    profileRow.setOnClickListener(null);
    profileRow = null;
    emailRow.setOnClickListener(null);
    emailRow = null;
    nameRow.setOnClickListener(null);
    nameRow = null;
    genderRow.setOnClickListener(null);
    genderRow = null;
    passwordRow.setOnClickListener(null);
    passwordRow = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    languageRow.setOnClickListener(null);
    languageRow = null;
    currencyRow.setOnClickListener(null);
    currencyRow = null;
    privacyPolicyRow.setOnClickListener(null);
    privacyPolicyRow = null;
    termsRow.setOnClickListener(null);
    termsRow = null;
    pushRow.setOnClickListener(null);
    pushRow = null;
    cacheRow.setOnClickListener(null);
    cacheRow = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
