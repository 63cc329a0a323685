/*
 * Binds the views of an address row into the fields of an
 * OrderConfirmationAdapter.AddressViewHolder and later releases them. The constructor resolves
 * nine views by id inside the given source through the Finder and stores them in the holder.
 * unbind sets the same nine fields back to null. A binder serves one holder for one bind and
 * unbind cycle: once unbind has run, the stored target is null and any further unbind call throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AddressViewHolderBinder<T extends OrderConfirmationAdapter.AddressViewHolder> implements Unbinder {
  protected T target;

  public AddressViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup searches only within source. Because it is a required lookup, it fails when the
    // id is absent or the view is not of the requested class, and the quoted text names the holder
    // field in that failure message.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddAddress = finder.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    target.tvAddAddressBtn = finder.findRequiredViewAsType(source, R.id.tv_add_address_btn, "field 'tvAddAddressBtn'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlAddressContainer = finder.findRequiredViewAsType(source, R.id.rl_address_container, "field 'rlAddressContainer'", RelativeLayout.class);
    target.rlAddress = finder.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlAddAddressContainer = finder.findRequiredViewAsType(source, R.id.rl_add_address_container, "field 'rlAddAddressContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared only at the end of unbind, so this check is what turns a second
    // unbind into an IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvAddAddress = null;
    target.tvAddAddressBtn = null;
    target.ivMore = null;
    target.rlAddressContainer = null;
    target.rlAddress = null;
    target.rlAddAddressContainer = null;

    this.target = null;
  }
}
