/*
 * Fills and clears the view fields of a CommentAdapter.HeadHolder. The constructor looks up each
 * view of the header row by ID and assigns it to the matching field. unbind sets those fields and
 * the stored target back to null and throws if called again.
 */
package com.meltatec.simsim.comment.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class HeadHolderUnbinder<T extends CommentAdapter.HeadHolder> implements Unbinder {
  /**
   * Null after unbind; that state is what the check in unbind tests.
   */
  protected T target;

  public HeadHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the given class, and the quoted
    // field name appears in that message.
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivStar1 = finder.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = finder.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = finder.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = finder.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = finder.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.llStarContainer = finder.findRequiredViewAsType(source, R.id.ll_star_container, "field 'llStarContainer'", LinearLayout.class);
    target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvGr = finder.findRequiredViewAsType(source, R.id.tv_gr, "field 'tvGr'", TextView.class);
    target.tvPic = finder.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.llImage = finder.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.rlBanner = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the stored target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is reset here, in the same order.
    target.tvScore = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.llStarContainer = null;
    target.tvAll = null;
    target.tvGr = null;
    target.tvPic = null;
    target.llImage = null;
    target.rlBanner = null;

    this.target = null;
  }
}
