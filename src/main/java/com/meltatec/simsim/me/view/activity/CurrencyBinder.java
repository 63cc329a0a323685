/*
 * Binds seven RadioButtons on a currency screen to CurrencyActivity fields and routes a click on
 * any of them to the single onViewClicked(View) method. For each id the constructor finds the
 * view, casts it to RadioButton, records it both on the target and in a private field, and
 * installs a debounced listener. unbind nulls the seven activity fields, removes the seven
 * listeners and releases the target; calling it again throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CurrencyBinder<T extends CurrencyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as target.rbSar; the private copies let unbind remove listeners after the
   * activity's fields have been nulled.
   */
  private View sarView;

  private View aedView;

  private View usdView;

  private View qarView;

  private View kwdView;

  private View bhdView;

  private View omrView;

  public CurrencyBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if rb_sar is missing and castView throws if it is not a RadioButton;
    // the message quotes both the field and the method so the error points at the binding that
    // broke.
    view = finder.findRequiredView(source, R.id.rb_sar, "field 'rbSar' and method 'onViewClicked'");
    target.rbSar = finder.castView(view, R.id.rb_sar, "field 'rbSar'", RadioButton.class);
    sarView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button forwards itself, so the activity must tell the seven currencies apart from
        // the view argument alone.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_aed, "field 'rbAed' and method 'onViewClicked'");
    target.rbAed = finder.castView(view, R.id.rb_aed, "field 'rbAed'", RadioButton.class);
    aedView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_usd, "field 'rbUsd' and method 'onViewClicked'");
    target.rbUsd = finder.castView(view, R.id.rb_usd, "field 'rbUsd'", RadioButton.class);
    usdView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_qar, "field 'rbQar' and method 'onViewClicked'");
    target.rbQar = finder.castView(view, R.id.rb_qar, "field 'rbQar'", RadioButton.class);
    qarView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_kwd, "field 'rbKwd' and method 'onViewClicked'");
    target.rbKwd = finder.castView(view, R.id.rb_kwd, "field 'rbKwd'", RadioButton.class);
    kwdView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_bhd, "field 'rbBhd' and method 'onViewClicked'");
    target.rbBhd = finder.castView(view, R.id.rb_bhd, "field 'rbBhd'", RadioButton.class);
    bhdView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_omr, "field 'rbOmr' and method 'onViewClicked'");
    target.rbOmr = finder.castView(view, R.id.rb_omr, "field 'rbOmr'", RadioButton.class);
    omrView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check stops a second call from dereferencing the
    // view fields that were cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbSar = null;
    target.rbAed = null;
    target.rbUsd = null;
    target.rbQar = null;
    target.rbKwd = null;
    target.rbBhd = null;
    target.rbOmr = null;

    // Removing each listener drops the anonymous instance that captured target, so the radio
    // buttons no longer reference the activity.
    sarView.setOnClickListener(null);
    sarView = null;
    aedView.setOnClickListener(null);
    aedView = null;
    usdView.setOnClickListener(null);
    usdView = null;
    qarView.setOnClickListener(null);
    qarView = null;
    kwdView.setOnClickListener(null);
    kwdView = null;
    bhdView.setOnClickListener(null);
    bhdView = null;
    omrView.setOnClickListener(null);
    omrView = null;

    this.target = null;
  }
}
