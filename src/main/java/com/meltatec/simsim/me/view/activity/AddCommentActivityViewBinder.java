/*
 * Binds the comment screen's views into target: a title bar, five star text views, a comment box,
 * an image list and a tag group. Each star is found once, checked as a TextView and stored both on
 * target and in this binder. All five stars get debouncing listeners that pass the tapped view to
 * the same target.onViewClicked, so the handler must tell stars apart by that view. unbind clears
 * the nine target fields, detaches the five listeners, then drops target, and throws if called
 * again.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.ParamsGroupView;
import com.meltatec.widget.TitleBar;

public class AddCommentActivityViewBinder<T extends AddCommentActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the same objects as target.tvStar1 to tvStar5; they are kept here because unbind
   * clears the target fields before it removes the listeners.
   */
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;

  public AddCommentActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each star: the untyped lookup comes first so one view can be both cast into a
    // field and given a listener.
    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = finder.findRequiredView(source, R.id.tv_star_1, "field 'tvStar1' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; the description quoted in the lookup
    // covers both the field and the click method.
    target.tvStar1 = finder.castView(view, R.id.tv_star_1, "field 'tvStar1'", TextView.class);
    star1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped star itself, for example the tv_star_3 view when the third star is
        // tapped.
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_star_2, "field 'tvStar2' and method 'onViewClicked'");
    target.tvStar2 = finder.castView(view, R.id.tv_star_2, "field 'tvStar2'", TextView.class);
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_star_3, "field 'tvStar3' and method 'onViewClicked'");
    target.tvStar3 = finder.castView(view, R.id.tv_star_3, "field 'tvStar3'", TextView.class);
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_star_4, "field 'tvStar4' and method 'onViewClicked'");
    target.tvStar4 = finder.castView(view, R.id.tv_star_4, "field 'tvStar4'", TextView.class);
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_star_5, "field 'tvStar5' and method 'onViewClicked'");
    target.tvStar5 = finder.castView(view, R.id.tv_star_5, "field 'tvStar5'", TextView.class);
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // These three are bound as fields only; no listener is attached to them here.
    target.etComment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.rvImages = finder.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tags = finder.findRequiredViewAsType(source, R.id.tags, "field 'tags'", ParamsGroupView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvStar1 = null;
    target.tvStar2 = null;
    target.tvStar3 = null;
    target.tvStar4 = null;
    target.tvStar5 = null;
    target.etComment = null;
    target.rvImages = null;
    target.tags = null;

    // Listeners come off after the target fields are nulled, which works because the binder's own
    // star references are still set.
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;

    this.target = null;
  }
}
