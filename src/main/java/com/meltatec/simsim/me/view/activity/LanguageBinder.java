/*
 * Assigns the three language RadioButtons and the cn_container layout to LanguageActivity fields;
 * no click listeners are installed here, so reacting to a selection is left to the activity.
 * unbind only nulls the four fields and the target, and throws IllegalStateException if called
 * again.
 */
package com.meltatec.simsim.me.view.activity;

import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class LanguageBinder<T extends LanguageActivity> implements Unbinder {
  protected T target;

  public LanguageBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.english = finder.findRequiredViewAsType(source, R.id.english, "field 'english'", RadioButton.class);
    target.ar = finder.findRequiredViewAsType(source, R.id.ar, "field 'ar'", RadioButton.class);
    target.cn = finder.findRequiredViewAsType(source, R.id.cn, "field 'cn'", RadioButton.class);
    // Typed as RelativeLayout, so the lookup throws if cn_container is some other view class.
    target.cnContainer = finder.findRequiredViewAsType(source, R.id.cn_container, "field 'cnContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.english = null;
    target.ar = null;
    target.cn = null;
    target.cnContainer = null;

    this.target = null;
  }
}
