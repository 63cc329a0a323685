/*
 * Fills and clears the view fields of a CommentAdapter.CommentHolder. The constructor looks up
 * each field's view by its ID in the source and assigns it to the target. unbind later sets each
 * of those fields and the stored target to null, and can run only once.
 */
package com.meltatec.simsim.comment.adpter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class CommentHolderUnbinder<T extends CommentAdapter.CommentHolder> implements Unbinder {
  /**
   * Kept so unbind knows which holder to clear; null means the bindings were already cleared.
   */
  protected T target;

  public CommentHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the ID or the view has another class;
    // the quoted text names the field in that error message.
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivStar1 = finder.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = finder.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = finder.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = finder.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = finder.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.llStarContainer = finder.findRequiredViewAsType(source, R.id.ll_star_container, "field 'llStarContainer'", LinearLayout.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivFirst = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.ivThird = finder.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
    target.llImage = finder.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.rlBanner = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because target is set to null at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the holder stop keeping the row's views alive.
    target.ivAvatar = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.llStarContainer = null;
    target.tvContent = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.llImage = null;
    target.rlBanner = null;

    // Clearing the stored target is what makes a repeated unbind throw.
    this.target = null;
  }
}
