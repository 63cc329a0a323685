/*
 * Binds the settings screen's views to a SettingsActivity. The constructor looks up each view
 * through the Finder and stores the version text view into the activity. It also wires the
 * language, currency, privacy policy and terms rows to the activity's matching click methods.
 * unbind reverses this once: it nulls the activity field, detaches every row listener and drops
 * the target, so a second call throws.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class SettingsActivityBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here only so unbind can detach their listeners, because the activity
   * holds no field for them.
   */
  private View rlLanguageView;

  private View rlCurrencyView;

  private View rlPrivacyPolicyView;

  private View rlTermsAndConditionsView;

  public SettingsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every row must exist before the screen can bind.
    view = finder.findRequiredView(source, R.id.rl_language, "method 'onRlLanguageClicked'");
    rlLanguageView = view;
    // The listener calls the constructor's final target parameter rather than the field, so
    // nulling this.target alone would not stop it; unbind removes it explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View v) {
            target.onRlLanguageClicked();
          }
        });
    view = finder.findRequiredView(source, R.id.rl_currency, "method 'onRlCurrencyClicked'");
    rlCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onRlCurrencyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_privacy_policy, "method 'onRlPrivacyPolicyClicked'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onRlPrivacyPolicyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_terms_and_conditions, "method 'onRlTermsAndConditionsClicked'");
    rlTermsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onRlTermsAndConditionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;

    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    rlCurrencyView.setOnClickListener(null);
    rlCurrencyView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlTermsAndConditionsView.setOnClickListener(null);
    rlTermsAndConditionsView = null;

    this.target = null;
  }
}
