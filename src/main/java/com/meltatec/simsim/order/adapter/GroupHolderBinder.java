/*
 * Binds the seven views of a warehouse group header into an OrderConfirmationAdapter.GroupHolder
 * and releases them. Construction looks each id up within source through the Finder and fails on
 * any missing or mistyped view, and unbind reverses this by nulling every field. The target
 * reference is the binder's only state: it is set once in the constructor, checked at the start of
 * unbind and cleared at the end, so a second call throws.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class GroupHolderBinder<T extends OrderConfirmationAdapter.GroupHolder> implements Unbinder {
  protected T target;

  public GroupHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in field order, so if one fails, the fields before it are already assigned on
    // the holder.
    target.ivWareIcon = finder.findRequiredViewAsType(source, R.id.iv_ware_icon, "field 'ivWareIcon'", ImageView.class);
    target.tvWareHouse = finder.findRequiredViewAsType(source, R.id.tv_ware_house, "field 'tvWareHouse'", TextView.class);
    target.tvWareDesc = finder.findRequiredViewAsType(source, R.id.tv_ware_desc, "field 'tvWareDesc'", TextView.class);
    target.rlHideContainer = finder.findRequiredViewAsType(source, R.id.rl_hide_container, "field 'rlHideContainer'", RelativeLayout.class);
    target.tvHide = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
    target.tvShip = finder.findRequiredViewAsType(source, R.id.tv_ship, "field 'tvShip'", TextView.class);
    target.tvAddMore = finder.findRequiredViewAsType(source, R.id.tv_add_more, "field 'tvAddMore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivWareIcon = null;
    target.tvWareHouse = null;
    target.tvWareDesc = null;
    target.rlHideContainer = null;
    target.tvHide = null;
    target.tvShip = null;
    target.tvAddMore = null;

    this.target = null;
  }
}
