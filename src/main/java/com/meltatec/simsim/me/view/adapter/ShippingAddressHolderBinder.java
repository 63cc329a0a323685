/*
 * Fills an address list holder's user name, phone, address and default-marker text views and its
 * remove and edit layouts from views found by id, and nulls them on unbind. The remove and edit
 * views are typed as LinearLayout, so the layout must use that class or the lookup throws.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ShippingAddressHolderBinder<T extends ShippingAddressAdapter.Holder>
    implements Unbinder {
  protected T target;

  public ShippingAddressHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llRemove = finder.findRequiredViewAsType(source, R.id.ll_remove, "field 'llRemove'", LinearLayout.class);
    target.llEdit = finder.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvDefault = finder.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Reached only after a previous unbind cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.llRemove = null;
    target.llEdit = null;
    target.tvDefault = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
