/*
 * Binds the reminder list screen's views through ButterKnife. The constructor looks up four
 * required views in source and stores them in the activity's fields. unbind sets those fields back
 * to null and drops the target. A second unbind throws, because the target is already gone.
 */
package com.meltatec.simsim.event;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.xrv.XRecyclerView;

/**
 * Binds the reminder list, its tip bar and its loading view.
 */
public class ReminderListActivityUnbinder<T extends ReminderListActivity> implements Unbinder {
  protected T target;

  public ReminderListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.rlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.tvTipMessage = finder.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
    target.rvReminder = finder.findRequiredViewAsType(source, R.id.rv_reminder, "field 'rvReminder'", XRecyclerView.class);
    target.loadingHandler = finder.findRequiredViewAsType(source, R.id.loading_handler, "field 'loadingHandler'", LoadingHandlerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTip = null;
    target.tvTipMessage = null;
    target.rvReminder = null;
    target.loadingHandler = null;

    this.target = null;
  }
}
