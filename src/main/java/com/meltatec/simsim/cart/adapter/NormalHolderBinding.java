/*
 * Looks up the views of a cart product row by resource id and assigns them to the fields of
 * CartAdapter.NormalHolder, then releases them on unbind. Each lookup is required and typed, so if
 * one id is missing or has a different view class, construction stops at that line and the fields
 * after it stay unset. unbind mirrors the constructor field for field and then clears its own
 * reference. Any field added to or removed from the holder has to change in both places.
 */
package com.meltatec.simsim.cart.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SwipeLayout;

public class NormalHolderBinding<T extends CartAdapter.NormalHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind checks it and sets it back to null.
   */
  protected T target;

  public NormalHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvQuantityLeft = finder.findRequiredViewAsType(source, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
    target.rlImageContainer = finder.findRequiredViewAsType(source, R.id.rl_image_container, "field 'rlImageContainer'", RelativeLayout.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvOption = finder.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvErrorMsg = finder.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.llCountContainer = finder.findRequiredViewAsType(source, R.id.ll_count_container, "field 'llCountContainer'", LinearLayout.class);
    // tvMinus and tvPlus are looked up as ImageView, not TextView. The views behind tv_minus and
    // tv_plus must be ImageViews, and the holder fields must accept that type.
    target.tvMinus = finder.findRequiredViewAsType(source, R.id.tv_minus, "field 'tvMinus'", ImageView.class);
    // etCount is the only EditText in the row, so it is the one field here bound to an editable
    // view.
    target.etCount = finder.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.tvPlus = finder.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", ImageView.class);
    target.tvSpecial = finder.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.rlNormalContainer = finder.findRequiredViewAsType(source, R.id.rl_normal_container, "field 'rlNormalContainer'", RelativeLayout.class);
    target.rlProductContainer = finder.findRequiredViewAsType(source, R.id.rl_product_container, "field 'rlProductContainer'", RelativeLayout.class);
    // cbN is also bound as an ImageView, so the cb_n view has to be an image in the layout.
    target.cbN = finder.findRequiredViewAsType(source, R.id.cb_n, "field 'cbN'", ImageView.class);
    target.tvMoveToWish = finder.findRequiredViewAsType(source, R.id.tv_move_to_wish, "field 'tvMoveToWish'", TextView.class);
    target.tvRemove = finder.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    target.tvMask = finder.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
    // The row root must be the custom SwipeLayout widget. A plain layout under the root id would
    // fail the typed lookup.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeLayout.class);
    // This lookup uses findRequiredView, which checks only that the id exists and not the class of
    // the view.
    target.vT = finder.findRequiredView(source, R.id.v_t, "field 'vT'");
    target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvQuantityLeft = null;
    target.rlImageContainer = null;
    target.tvDesc = null;
    target.tvOption = null;
    target.tvPrice = null;
    target.tvErrorMsg = null;
    target.llCountContainer = null;
    target.tvMinus = null;
    target.etCount = null;
    target.tvPlus = null;
    target.tvSpecial = null;
    target.rlNormalContainer = null;
    target.rlProductContainer = null;
    target.cbN = null;
    target.tvMoveToWish = null;
    target.tvRemove = null;
    target.tvMask = null;
    target.root = null;
    target.vT = null;
    target.card = null;

    // The reference is cleared last, after every holder field, so a later unbind is rejected by
    // the null check above.
    this.target = null;
  }
}
