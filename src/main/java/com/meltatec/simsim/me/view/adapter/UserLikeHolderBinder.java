/*
 * Binds a liked-products row holder's image, price, discount text, like check box, like container
 * and like count from views found by id, and clears all six on unbind. Each lookup is typed, so
 * for example rl_like_container must be a RelativeLayout and cb_like a CheckBox, or Butterknife
 * throws with the quoted field name.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class UserLikeHolderBinder<T extends UserLikeAdapter.Holder>
    implements Unbinder {
  protected T target;

  public UserLikeHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.cbLike = finder.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    target.rlLikeContainer = finder.findRequiredViewAsType(source, R.id.rl_like_container, "field 'rlLikeContainer'", RelativeLayout.class);
    target.tvLikeNum = finder.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProductImg = null;
    target.tvPrice = null;
    target.tvOff = null;
    target.cbLike = null;
    target.rlLikeContainer = null;
    target.tvLikeNum = null;

    // Dropping the target last lets the guard above catch a repeated unbind.
    this.target = null;
  }
}
