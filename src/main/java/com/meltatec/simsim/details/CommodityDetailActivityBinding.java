/*
 * Looks up the product detail screen's views in `source`, stores them in the target activity's
 * fields, and sends clicks on twelve of those views to `target.onViewClicked`, passing the clicked
 * view. The constructor does all the binding at once. `unbind` reverses it: it nulls every target
 * field, detaches each click listener through the private `View` references kept here, then clears
 * `target`. Because of that last step, `unbind` can succeed only once per instance. The lookups go
 * through Butter Knife's required-view methods, so a layout missing any of these ids fails the
 * constructor with a message naming the field.
 */
package com.meltatec.simsim.details;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.ParamsGroupView;

/**
 * The generic bound lets one binder serve the activity or any subclass of it that keeps the same
 * field names.
 */
public class CommodityDetailActivityBinding<T extends com.meltatec.simsim.details.CommodityDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of `unbind`. A null value is the signal that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the view bound to `rlSaleActivity` (id `rl_free_ship_container`). `unbind` nulls the
   * target fields before it detaches listeners, so it needs its own reference to reach the view.
   */
  private View freeShipContainer;

  private View addContainer;

  private View detailContainer;

  private View expressContainer;

  private View backButton;

  private View homeButton;

  private View paramsContainer;

  private View rulesContainer;

  private View addToCartTipsLayout;

  private View couponContainer;

  /**
   * The cart and FAQ views are bound only for their click handling and have no target field. These
   * two private references are the only way `unbind` can reach them.
   */
  private View cartContainer;

  private View faqContainer;

  /**
   * `source` is the object the `Finder` searches for ids. Each quoted string is used only in the
   * error message when a lookup fails. A failure partway through leaves the earlier fields already
   * assigned.
   */
  public CommodityDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Temporary holder reused for each view that needs both a field and a listener.
    View view;
    target.rlBanner = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.tvPricePresent = finder.findRequiredViewAsType(source, R.id.tv_price_present, "field 'tvPricePresent'", TextView.class);
    target.tvPriceOriginal = finder.findRequiredViewAsType(source, R.id.tv_price_original, "field 'tvPriceOriginal'", TextView.class);
    target.tvPriceRange = finder.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tvPriceRange'", TextView.class);
    target.tvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    // `findRequiredViewAsType` casts to the given class, so changing the layout widget for this id
    // to anything other than a check box breaks binding.
    target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", AppCompatCheckBox.class);
    target.rlPriceContainer = finder.findRequiredViewAsType(source, R.id.rl_price_container, "field 'rlPriceContainer'", RelativeLayout.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.pgvDesc = finder.findRequiredViewAsType(source, R.id.pgv_desc, "field 'pgvDesc'", ParamsGroupView.class);
    target.tvExpress = finder.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvExpress1 = finder.findRequiredViewAsType(source, R.id.tv_express_1, "field 'tvExpress1'", TextView.class);
    target.tvFreeShip = finder.findRequiredViewAsType(source, R.id.tv_free_ship, "field 'tvFreeShip'", TextView.class);
    target.tvExpress2 = finder.findRequiredViewAsType(source, R.id.tv_express_2, "field 'tvExpress2'", TextView.class);
    // Clickable views are looked up once as a plain `View` and then cast. This way the same
    // instance gets the typed field, the private reference and the listener.
    view = finder.findRequiredView(source, R.id.rl_free_ship_container, "field 'rlSaleActivity' and method 'onViewClicked'");
    target.rlSaleActivity = finder.castView(view, R.id.rl_free_ship_container, "field 'rlSaleActivity'", RelativeLayout.class);
    freeShipContainer = view;
    // Every listener forwards the clicked view, so `onViewClicked` must tell the twelve sources
    // apart by the view it receives. The anonymous class captures `target`, which stays reachable
    // from the view until `unbind` removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivStar1 = finder.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = finder.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = finder.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = finder.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = finder.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.ivFirst = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.ivSecond = finder.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.ivThird = finder.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
    target.tvFirst = finder.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = finder.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = finder.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.rvRecommend = finder.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.tvParams = finder.findRequiredViewAsType(source, R.id.tv_params, "field 'tvParams'", TextView.class);
    target.tvSelect = finder.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_bt_add_container, "field 'rlBtAddContainer' and method 'onViewClicked'");
    target.rlBtAddContainer = finder.castView(view, R.id.rl_bt_add_container, "field 'rlBtAddContainer'", RelativeLayout.class);
    addContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.rlProgressContainer = finder.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_detail_container, "field 'rlDetailContainer' and method 'onViewClicked'");
    target.rlDetailContainer = finder.castView(view, R.id.rl_detail_container, "field 'rlDetailContainer'", RelativeLayout.class);
    detailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.llBottomContainer = finder.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_express_container, "field 'rlExpressContainer' and method 'onViewClicked'");
    target.rlExpressContainer = finder.castView(view, R.id.rl_express_container, "field 'rlExpressContainer'", RelativeLayout.class);
    expressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.llPriceContainer = finder.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
    target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llSpecialContainer = finder.findRequiredViewAsType(source, R.id.ll_special_container, "field 'llSpecialContainer'", LinearLayout.class);
    // The field is spelled `flRecommentTitle` while the id is `fl_recommend_title`, so a search by
    // one spelling will not find the other.
    target.flRecommentTitle = finder.findRequiredViewAsType(source, R.id.fl_recommend_title, "field 'flRecommentTitle'", FrameLayout.class);
    target.handler = finder.findRequiredViewAsType(source, R.id.handler, "field 'handler'", LoadingHandlerLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    homeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.ivItemCover = finder.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'ivItemCover'", ImageView.class);
    target.nsvMain = finder.findRequiredViewAsType(source, R.id.nsv_main, "field 'nsvMain'", NestedScrollView.class);
    target.tvCartNum = finder.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.tvOffSale = finder.findRequiredViewAsType(source, R.id.tv_off_sale, "field 'tvOffSale'", TextView.class);
    // Bound as a plain `View` with no cast, so any widget type at this id is accepted.
    target.vLine1 = finder.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
    // The id ends in an underscore (`v_line_7_`) while the field name does not.
    target.vLine7 = finder.findRequiredView(source, R.id.v_line_7_, "field 'vLine7'");
    view = finder.findRequiredView(source, R.id.rl_params_container, "field 'rlParamsContainer' and method 'onViewClicked'");
    target.rlParamsContainer = finder.castView(view, R.id.rl_params_container, "field 'rlParamsContainer'", RelativeLayout.class);
    paramsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    // `vLine1_` and `vLine1` are separate views bound from ids `v_line_1_` and `v_line_1`.
    target.vLine1_ = finder.findRequiredView(source, R.id.v_line_1_, "field 'vLine1_'");
    target.rlDetailHead = finder.findRequiredViewAsType(source, R.id.rl_detail_head, "field 'rlDetailHead'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_rules_container, "field 'rlRulesContainer' and method 'onViewClicked'");
    target.rlRulesContainer = finder.castView(view, R.id.rl_rules_container, "field 'rlRulesContainer'", RelativeLayout.class);
    rulesContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.ll_add_to_cart_tips, "field 'llAddToCartTips' and method 'onViewClicked'");
    target.llAddToCartTips = finder.castView(view, R.id.ll_add_to_cart_tips, "field 'llAddToCartTips'", LinearLayout.class);
    addToCartTipsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.llPc = finder.findRequiredViewAsType(source, R.id.ll_p_c, "field 'llPc'", LinearLayout.class);
    target.rlFlashSaleContainer = finder.findRequiredViewAsType(source, R.id.rl_flash_sale_container, "field 'rlFlashSaleContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_coupon_container, "field 'rlCouponContainer' and method 'onViewClicked'");
    target.rlCouponContainer = finder.castView(view, R.id.rl_coupon_container, "field 'rlCouponContainer'", RelativeLayout.class);
    couponContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.vCoupon = finder.findRequiredView(source, R.id.v_coupon, "field 'vCoupon'");
    target.llComment = finder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvStar = finder.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    // Only a click handler is bound here, and the activity gets no field for this view.
    view = finder.findRequiredView(source, R.id.rl_cart_container, "method 'onViewClicked'");
    cartContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.rl_faq, "method 'onViewClicked'");
    faqContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }

    });
  }

  /**
   * Target fields are nulled first, then listeners are detached, then `target` is cleared. Calling
   * this before the constructor finishes is impossible, and calling it twice throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // This check is what makes a second `unbind` fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After these assignments the activity no longer references any bound view.
    target.rlBanner = null;
    target.tvPricePresent = null;
    target.tvPriceOriginal = null;
    target.tvPriceRange = null;
    target.tvFollowNum = null;
    target.ivLike = null;
    target.rlPriceContainer = null;
    target.tvDesc = null;
    target.pgvDesc = null;
    target.tvExpress = null;
    target.tvExpress1 = null;
    target.tvFreeShip = null;
    target.tvExpress2 = null;
    target.rlSaleActivity = null;
    target.tvScore = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.rvRecommend = null;
    target.tvParams = null;
    target.tvSelect = null;
    target.rlBtAddContainer = null;
    target.rlProgressContainer = null;
    target.rlDetailContainer = null;
    target.llBottomContainer = null;
    target.rlExpressContainer = null;
    target.llPriceContainer = null;
    target.llRoot = null;
    target.llSpecialContainer = null;
    target.flRecommentTitle = null;
    target.handler = null;
    target.ivBack = null;
    target.ivHome = null;
    target.ivItemCover = null;
    target.nsvMain = null;
    target.tvCartNum = null;
    target.tvOffSale = null;
    target.vLine1 = null;
    target.vLine7 = null;
    target.rlParamsContainer = null;
    target.vLine1_ = null;
    target.rlDetailHead = null;
    target.rlRulesContainer = null;
    target.llAddToCartTips = null;
    target.llPc = null;
    target.rlFlashSaleContainer = null;
    target.rlCouponContainer = null;
    target.tvCoupon = null;
    target.vCoupon = null;
    target.llComment = null;
    target.tvStar = null;

    // The private references are still set at this point, because only the target's fields were
    // nulled above. Removing each listener drops the view's link to the captured `target`.
    freeShipContainer.setOnClickListener(null);
    freeShipContainer = null;
    addContainer.setOnClickListener(null);
    addContainer = null;
    detailContainer.setOnClickListener(null);
    detailContainer = null;
    expressContainer.setOnClickListener(null);
    expressContainer = null;
    backButton.setOnClickListener(null);
    backButton = null;
    homeButton.setOnClickListener(null);
    homeButton = null;
    paramsContainer.setOnClickListener(null);
    paramsContainer = null;
    rulesContainer.setOnClickListener(null);
    rulesContainer = null;
    addToCartTipsLayout.setOnClickListener(null);
    addToCartTipsLayout = null;
    couponContainer.setOnClickListener(null);
    couponContainer = null;
    cartContainer.setOnClickListener(null);
    cartContainer = null;
    faqContainer.setOnClickListener(null);
    faqContainer = null;

    // Marks this binder as cleared for the check at the top of the method.
    this.target = null;
  }
}
