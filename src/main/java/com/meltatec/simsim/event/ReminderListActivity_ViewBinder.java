/*
 * ButterKnife's binding entry for ReminderListActivity: each bind call returns a new
 * ReminderListActivityUnbinder for the target, so view lookups happen at bind time.
 */
package com.meltatec.simsim.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReminderListActivity_ViewBinder implements ViewBinder<ReminderListActivity> {
  @Override
  public Unbinder bind(Finder finder, final ReminderListActivity target,
      Object source) {
    return new ReminderListActivityUnbinder<>(target, finder, source);
  }
}
