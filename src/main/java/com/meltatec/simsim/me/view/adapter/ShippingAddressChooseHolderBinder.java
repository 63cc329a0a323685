/*
 * Binds the check box, name, phone, address and edit icon of an address picker row holder to views
 * found by id in a source, and clears them on unbind. The check box must be a CheckBox and the
 * edit icon an ImageView, or the typed lookup throws naming the quoted field.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ShippingAddressChooseHolderBinder<T extends ShippingAddressChooseAdapter.Holder>
    implements Unbinder {
  protected T target;

  public ShippingAddressChooseHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.cbCheck = finder.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivEdit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use: the target is nulled at the end, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbCheck = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivEdit = null;

    this.target = null;
  }
}
