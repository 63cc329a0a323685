/*
 * Binds the account screen's views to fields of an AccountFragmentNew target through ButterKnife's
 * Finder, and routes clicks on the settings icon to the target's onRlSettingsClicked through a
 * debouncing click listener. The constructor must finish before the fragment reads those fields.
 * unbind undoes the work by nulling the fields and detaching the listener, and it can succeed only
 * once per instance.
 */
package com.meltatec.simsim.me.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.drv.DragRecyclerView;

public class AccountFragmentNew_Unbinder<T extends AccountFragmentNew> implements Unbinder {
  protected T target;

  /**
   * Holds the settings view apart from target.ivSetting so unbind can still remove its click
   * listener after nulling the field.
   */
  private View ivSettingView;

  public AccountFragmentNew_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", DragRecyclerView.class);
    target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One untyped lookup serves both the field and the click binding, so the view is fetched once
    // and then cast for the field.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onRlSettingsClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of a successful unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.rlTitleContainer = null;
    target.tvTitle = null;
    target.ivSetting = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;

    this.target = null;
  }
}
