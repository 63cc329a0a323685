/*
 * Binds the views of a CartAdapter.AnomalyHolder. The constructor finds each required view in
 * source by id, checks its type and stores it in the holder's field. unbind clears those fields
 * and drops the holder reference. An instance binds once and can be unbound only once.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AnomalyHolderUnbinder<T extends CartAdapter.AnomalyHolder> implements Unbinder {
  protected T target;

  public AnomalyHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.tvClear = finder.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.rlImageContainer = finder.findRequiredViewAsType(source, R.id.rl_image_container, "field 'rlImageContainer'", RelativeLayout.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRepurchase = finder.findRequiredViewAsType(source, R.id.tv_repurchase, "field 'tvRepurchase'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.ivTitle = null;
    target.tvClear = null;
    target.rlHeader = null;
    target.ivImage = null;
    target.rlImageContainer = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvRepurchase = null;

    this.target = null;
  }
}
