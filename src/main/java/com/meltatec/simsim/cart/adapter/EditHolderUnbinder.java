/*
 * Binds the views of a CartAdapter.EditHolder. The constructor looks up nineteen required views in
 * source by id, checks each one's type and assigns it to the holder. unbind sets those same
 * fields, and its own target reference, to null. Because the constructor does all the binding, the
 * holder's view fields are ready as soon as it returns, and unbind may be called at most once.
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

public class EditHolderUnbinder<T extends CartAdapter.EditHolder> implements Unbinder {
  protected T target;

  public EditHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvQuantityLeft = finder.findRequiredViewAsType(source, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
    target.rlImageContainer = finder.findRequiredViewAsType(source, R.id.rl_image_container, "field 'rlImageContainer'", RelativeLayout.class);
    target.tvOptionDesc = finder.findRequiredViewAsType(source, R.id.tv_option_desc, "field 'tvOptionDesc'", TextView.class);
    target.tvErrorMsg = finder.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The lookup type, not the field prefix, decides the class. llOptionContainer is bound as a
    // RelativeLayout, and tvMinus and tvPlus as ImageView, so changing the layout's view class for
    // these ids breaks binding.
    target.llOptionContainer = finder.findRequiredViewAsType(source, R.id.ll_option_container, "field 'llOptionContainer'", RelativeLayout.class);
    target.tvMinus = finder.findRequiredViewAsType(source, R.id.tv_minus, "field 'tvMinus'", ImageView.class);
    target.etCount = finder.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.tvPlus = finder.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", ImageView.class);
    target.llCountContainer = finder.findRequiredViewAsType(source, R.id.ll_count_container, "field 'llCountContainer'", LinearLayout.class);
    target.rlEditContainer = finder.findRequiredViewAsType(source, R.id.rl_edit_container, "field 'rlEditContainer'", RelativeLayout.class);
    target.rlProductContainer = finder.findRequiredViewAsType(source, R.id.rl_product_container, "field 'rlProductContainer'", RelativeLayout.class);
    target.cbE = finder.findRequiredViewAsType(source, R.id.cb_e, "field 'cbE'", ImageView.class);
    target.tvMoveToWish = finder.findRequiredViewAsType(source, R.id.tv_move_to_wish, "field 'tvMoveToWish'", TextView.class);
    target.tvRemove = finder.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    // root is looked up as com.meltatec.widget.SwipeLayout, so the view with that id in the layout
    // must be of that class.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeLayout.class);
    target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
    // vT uses findRequiredView, which only checks that the id exists and returns a plain View, so
    // any view class fits that id.
    target.vT = finder.findRequiredView(source, R.id.v_t, "field 'vT'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvQuantityLeft = null;
    target.rlImageContainer = null;
    target.tvOptionDesc = null;
    target.tvErrorMsg = null;
    target.ivArrow = null;
    target.llOptionContainer = null;
    target.tvMinus = null;
    target.etCount = null;
    target.tvPlus = null;
    target.llCountContainer = null;
    target.rlEditContainer = null;
    target.rlProductContainer = null;
    target.cbE = null;
    target.tvMoveToWish = null;
    target.tvRemove = null;
    target.root = null;
    target.card = null;
    target.vT = null;

    // Dropping this reference means the unbinder no longer keeps the holder reachable.
    this.target = null;
  }
}
