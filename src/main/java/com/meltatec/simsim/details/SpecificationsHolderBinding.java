/*
 * Binds one specification row inside `SpecificationsDialog` (title, icons, guide text, tip and tag
 * layout) to the fields of that nested holder class. No click handlers are set, so `unbind` only
 * nulls the fields and clears `target`. A second `unbind` throws.
 */
package com.meltatec.simsim.details;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.TagLayout;

public class SpecificationsHolderBinding<T extends com.meltatec.simsim.details.SpecificationsDialog.SpecificationsHolder> implements Unbinder {
  protected T target;

  public SpecificationsHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivGuide = finder.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvGuide = finder.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    // The id `tv_size_tip` is bound to a field named `tvTip`.
    target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_size_tip, "field 'tvTip'", TextView.class);
    target.tlSpecification = finder.findRequiredViewAsType(source, R.id.tl_specification, "field 'tlSpecification'", TagLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.ivMore = null;
    target.ivGuide = null;
    target.tvGuide = null;
    target.tvTip = null;
    target.tlSpecification = null;

    this.target = null;
  }
}
