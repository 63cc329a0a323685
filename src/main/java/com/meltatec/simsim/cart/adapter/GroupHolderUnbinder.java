/*
 * Binds the eight views of a CartAdapter.GroupHolder. The constructor fills each holder field from
 * source by id, and unbind reverses that by nulling every field and the target reference. Calling
 * unbind twice throws IllegalStateException.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class GroupHolderUnbinder<T extends CartAdapter.GroupHolder> implements Unbinder {
  protected T target;

  public GroupHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cb = finder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    // v and vMask use findRequiredView, which only checks that the id exists and returns a plain
    // View. The other six lookups also check the class.
    target.v = finder.findRequiredView(source, R.id.v, "field 'v'");
    target.ivWareIcon = finder.findRequiredViewAsType(source, R.id.iv_ware_icon, "field 'ivWareIcon'", ImageView.class);
    target.tvWareHouse = finder.findRequiredViewAsType(source, R.id.tv_ware_house, "field 'tvWareHouse'", TextView.class);
    target.tvHide = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
    target.vMask = finder.findRequiredView(source, R.id.v_mask, "field 'vMask'");
    target.tvWareDesc = finder.findRequiredViewAsType(source, R.id.tv_ware_desc, "field 'tvWareDesc'", TextView.class);
    target.rlHeaderContainer = finder.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.v = null;
    target.ivWareIcon = null;
    target.tvWareHouse = null;
    target.tvHide = null;
    target.vMask = null;
    target.tvWareDesc = null;
    target.rlHeaderContainer = null;

    // Clearing target is what makes the guard above fail on a repeat call.
    this.target = null;
  }
}
