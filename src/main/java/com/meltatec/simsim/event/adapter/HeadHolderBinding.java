/*
 * Binds a header row holder's image and rule views by id, and unbinds them by nulling both fields
 * and the target, which makes a repeat unbind throw.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class HeadHolderBinding<T extends FreeGiftAdapter.HeadHolder> implements Unbinder {
  protected T target;

  public HeadHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // vRule is looked up without a class argument, so it is stored as a plain View with no type
    // check.
    target.vRule = finder.findRequiredView(source, R.id.v_rule, "field 'vRule'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.vRule = null;

    this.target = null;
  }
}
