/*
 * Shows one product's detail page: banner images, prices, flash-sale countdown, shipping,
 * comments, coupons, recommendations and the add-to-cart flow. getLayoutId reads the launch
 * extras, initViews builds the shared detail observer and starts the comment and coupon requests,
 * and each onResume normally reloads the detail and recommendations. The detail response fans out
 * through bindBanner, bindPriceInfo, bindFlashSale, bindShipping and updateBuyState, which all
 * read the stored detail bean. Adding to cart goes from the specifications dialog through
 * onOptionsSelected to addToCart, which raises cartCount before the server answers and takes it
 * back on an API error. requestCode and resultCode, stored by onActivityResult, let onResume skip
 * the reload after some child screens return.
 */
package com.meltatec.simsim.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltatec.analytics.FacebookEventLogger;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.core.Tracker;
import com.meltatec.event.LikeNumEvent;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.SimApplication;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.cart.bean.CartInfo;
import com.meltatec.simsim.comment.CommentActivity;
import com.meltatec.simsim.comment.bean.Comment;
import com.meltatec.simsim.comment.bean.CommentInfo;
import com.meltatec.simsim.details.adapter.ImagePagerAdapter;
import com.meltatec.simsim.details.adapter.IndicatorAdapter;
import com.meltatec.simsim.details.adapter.RecommendAdapter;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.details.bean.CouponListBean;
import com.meltatec.simsim.details.bean.ProductOptionsBean;
import com.meltatec.simsim.details.bean.PropertysBean;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.home.model.javabean.HomeItem;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;
import com.meltatec.simsim.me.view.activity.FAQActivity;
import com.meltatec.simsim.me.view.activity.WebShowActivity;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.BarrageView;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.ParamsGroupView;
import com.meltatec.widget.decoration.RecommendItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CommodityDetailActivity extends BaseActivity {
  @BindView(R.id.handler)
  LoadingHandlerLayout handler;
  @BindView(R.id.nsv_main)
  NestedScrollView nsvMain;
  @BindView(R.id.iv_home)
  ImageView ivHome;
  @BindView(R.id.tv_cart_num)
  TextView tvCartNum;
  @BindView(R.id.tv_express)
  TextView tvExpress;
  @BindView(R.id.rl_detail_head)
  RelativeLayout rlDetailHead;
  @BindView(R.id.rl_params_container)
  RelativeLayout rlParamsContainer;
  @BindView(R.id.rl_express_container)
  RelativeLayout rlExpressContainer;
  @BindView(R.id.rl_rules_container)
  RelativeLayout rlRulesContainer;
  @BindView(R.id.tv_desc)
  TextView tvDesc;
  @BindView(R.id.pgv_desc)
  ParamsGroupView pgvDesc;
  @BindView(R.id.tv_price_original)
  TextView tvPriceOriginal;
  @BindView(R.id.tv_price_present)
  TextView tvPricePresent;
  @BindView(R.id.tv_price_range)
  TextView tvPriceRange;
  @BindView(R.id.tv_select)
  TextView tvSelect;
  @BindView(R.id.tv_params)
  TextView tvParams;
  @BindView(R.id.tv_follow_num)
  TextView tvFollowNum;
  @BindView(R.id.tv_express_1)
  TextView tvExpress1;
  @BindView(R.id.tv_express_2)
  TextView tvExpress2;
  @BindView(R.id.tv_first)
  TextView tvFirst;
  @BindView(R.id.iv_first)
  ImageView ivFirst;
  @BindView(R.id.ll_price_container)
  LinearLayout llPriceContainer;
  @BindView(R.id.tv_free_ship)
  TextView tvFreeShip;
  @BindView(R.id.tv_off_sale)
  TextView tvOffSale;
  @BindView(R.id.v_line_1)
  View vLine1;
  @BindView(R.id.rl_coupon_container)
  RelativeLayout rlCouponContainer;
  @BindView(R.id.tv_coupon)
  TextView tvCoupon;
  @BindView(R.id.v_coupon)
  View vCoupon;
  @BindView(R.id.iv_second)
  ImageView ivSecond;
  @BindView(R.id.tv_second)
  TextView tvSecond;
  @BindView(R.id.iv_third)
  ImageView ivThird;
  @BindView(R.id.rl_bt_add_container)
  RelativeLayout rlBtAddContainer;
  @BindView(R.id.tv_third)
  TextView tvThird;
  @BindView(R.id.iv_back)
  ImageView ivBack;

  @BindView(R.id.iv_item_cover)
  ImageView ivItemCover;
  @BindView(R.id.ll_bottom_container)
  LinearLayout llBottomContainer;
  @BindView(R.id.tv_score)
  TextView tvScore;
  @BindView(R.id.iv_star1)
  ImageView ivStar1;
  @BindView(R.id.iv_star2)
  ImageView ivStar2;
  @BindView(R.id.iv_star3)
  ImageView ivStar3;
  @BindView(R.id.iv_star4)
  ImageView ivStar4;
  @BindView(R.id.iv_star5)
  ImageView ivStar5;
  @BindView(R.id.tv_star)
  TextView tvStar;
  @BindView(R.id.rl_detail_container)
  RelativeLayout rlDetailContainer;
  @BindView(R.id.rl_progress_container)
  RelativeLayout rlProgressContainer;
  @BindView(R.id.v_line_1_)
  View vLine1_;
  @BindView(R.id.rl_free_ship_container)
  RelativeLayout rlSaleActivity;
  @BindView(R.id.ll_comment)
  LinearLayout llComment;
  @BindView(R.id.ll_p_c)
  LinearLayout llPc;
  @BindView(R.id.ll_special_container)
  LinearLayout llSpecialContainer;
  @BindView(R.id.ll_add_to_cart_tips)
  LinearLayout llAddToCartTips;
  @BindView(R.id.ll_root)
  LinearLayout llRoot;
  @BindView(R.id.rl_price_container)
  RelativeLayout rlPriceContainer;
  @BindView(R.id.rv_recommend)
  RecyclerView rvRecommend;
  @BindView(R.id.v_line_7_)
  View vLine7;

  @BindView(R.id.rl_flash_sale_container)
  RelativeLayout rlFlashSaleContainer;

  @BindView(R.id.fl_recommend_title)
  FrameLayout flRecommentTitle;
  /**
   * Not bound by ButterKnife; bindBanner takes it from the inflated banner layout, so it is null
   * until the first detail response arrives.
   */
  ViewPager bannerPager;
  RecyclerView pointsRecycler;
  @BindView(R.id.rl_banner)
  RelativeLayout rlBanner;
  /**
   * Both flash-sale texts point into whichever flash-sale layout bindFlashSale inflated last, and
   * the countdown timer writes into them on each tick.
   */
  TextView flashSaleTimerText;
  TextView flashSaleSoldText;
  /**
   * Only one countdown runs at a time: bindFlashSale cancels the old timer before it binds again,
   * and onDestroy cancels it so onFinish cannot reload the page after it closes.
   */
  private CountDownTimer countDownTimer;
  /**
   * Kept so that bindBanner can remove the previous listener before it adds a new one; otherwise
   * listeners from earlier responses would pile up on the shared pager.
   */
  private ViewPager.OnPageChangeListener bannerPageListener;
  TextView remindText;
  @BindView(R.id.iv_like)
  AppCompatCheckBox ivLike;
  BarrageView barrageView;

  /**
   * The fly-to-cart animation; its listener also updates cartCount and the cart badge.
   */
  private Animation addToCartAnimation;

  /**
   * minPrice and maxPrice come from the detail response; bindPriceInfo shows a range only when
   * they differ and maxPrice is not zero.
   */
  private float minPrice;
  private float maxPrice;
  /**
   * Quantity picked in the specifications dialog; loadDetail and a finished add-to-cart request
   * both reset it to 1.
   */
  private int quantity = 1;
  /**
   * Set by onOptionsSelected just before addToCart reads it, and cleared again by loadDetail and
   * when the add-to-cart request completes.
   */
  private ProductOptionsBean selectedOption;
  private String currencyUnit;

  private int commodityId;

  private CommodityDetailBean detail;
  private String from;
  private float specialPrice;
  /**
   * Shared by every loadDetail call. It is created in initViews, so loadDetail must not run before
   * initViews.
   */
  private ResultObserver<CommodityDetailBean> detailObserver;
  /**
   * resultCode and requestCode keep the last onActivityResult values so that onResume can decide
   * whether to skip the reload.
   */
  private int resultCode;
  private String description;
  /**
   * Mirrors the flash sale's remind flag; onRemindClick reads it to choose between adding and
   * cancelling the reminder.
   */
  private boolean remindEnabled;

  private SpecificationsDialog specificationsDialog;
  /**
   * Last hours text shown for an upcoming sale; the timer rewrites the label only when this text
   * changes.
   */
  private String countdownText;
  /**
   * Passed to getProductDetails; read from the launch intent and set to 0 once a countdown ends.
   */
  private long startTime;
  private RecommendItemDecoration recommendDecoration;
  private CouponDialog couponDialog;
  private String searchId;
  /**
   * Counts successful adds; each add schedules a check eight seconds later, and only the check
   * carrying the latest count hides the tips bar.
   */
  private int addTimer = 0;
  /**
   * Stays at -1 until barrage items have been added, which makes addBarrage fill the barrage view
   * at most once when the list is not empty.
   */
  private int barrageIndex = -1;
  /**
   * Set by updateBuyState; the add button's click branch reads both flags to pick between opening
   * the dialog and showing a toast.
   */
  private boolean offSale;
  private boolean outOfStock;
  /**
   * Local cart count shown on the badge. onResume reads it from AppConfig, the detail response
   * replaces it, and updateCartBadge writes it back.
   */
  private int cartCount;
  /**
   * Filled by loadCoupons and handed to CouponDialog; onCouponDismissed empties it, so each tap on
   * the coupon row fetches the list again.
   */
  private List<CouponItemBean> coupons = new ArrayList<>();

  /**
   * Item whose wish count and state are updated when the like button here changes.
   */
  public static HomeItem homeItem;

  /**
   * Passes the literal 0, which widens to long and so picks the startTime overload, not the
   * searchId one.
   */
  public static void start(Context context, int commodityId) {
    start(context, commodityId, 0, "");
  }

  public static void start(Context context, int commodityId, String from) {
    start(context, commodityId, (long) 0, from);
  }

  public static void start(Context context, int commodityId, long startTime, String from) {
    Intent intent = new Intent(context, CommodityDetailActivity.class);
    intent.putExtra("commodityId", commodityId);
    intent.putExtra("from", from);
    intent.putExtra("startTime", startTime);
    context.startActivity(intent);
  }

  /**
   * This overload puts no startTime extra, so getLayoutId reads the default of 0.
   */
  public static void start(Context context, int commodityId, String searchId, String from) {
    Intent intent = new Intent(context, CommodityDetailActivity.class);
    intent.putExtra("commodityId", commodityId);
    intent.putExtra("searchId", searchId);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  /**
   * Fetches the first page of up to 20 comments. On success it fills the rating row and the
   * comment list; on failure it shows a full five-star rating and no comments.
   */
  private void loadComments() {

    ApiServiceHolder.getApiService().getCommentList(commodityId, 0, 20, "all")
        .compose(ioTransformer())
        .subscribe(new SubscriberCallback<Result<CommentInfo>>() {
          @Override public void onSuccess(Result<CommentInfo> result) {
            // Kept in a field because the view-more button passes this same object on to
            // CommentActivity.
            commentInfo = result.getData();
            setRatingStars(commentInfo.getScore(), tvScore, ivStar1, ivStar2, ivStar3, ivStar4,
                ivStar5);

            bindComments(commentInfo);
          }

          @Override public void onFailure(Throwable e) {
            setRatingStars(5, tvScore, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
          }
        });
  }

  private void showCouponContainer() {
    rlCouponContainer.setVisibility(View.VISIBLE);
  }

  /**
   * A new dialog is built on each call from the current coupons list, and its listeners route back
   * to onCouponSelected and onCouponDismissed.
   */
  private void showCouponDialog() {
    couponDialog = new CouponDialog(this, coupons);
    couponDialog.setItemClickListener((view, couponId, position) -> {
      onCouponSelected(view, couponId, position);
    });
    couponDialog.setOnDismissListener(dialog -> {
      onCouponDismissed(dialog);
    });
    couponDialog.display();
  }

  /**
   * Appends a tappable footer to the comment list that opens the full comment screen.
   */
  private void addViewMoreButton() {
    View viewMore =
        LayoutInflater.from(this).inflate(R.layout.item_comment_view_more, llComment, false);
    viewMore.setOnClickListener(view -> {
      onCommentMoreClick(view);
    });
    llComment.addView(viewMore);
  }

  private CommentInfo commentInfo;

  /**
   * Loads the products shown in the two-column recommendation grid; only the success path updates
   * the page.
   */
  private void loadRecommendations() {
    final ResultObserver<List<CommodityRecommendBean>> resultObserver =
        new ResultObserver<List<CommodityRecommendBean>>() {
          @Override public void onSuccess(List<CommodityRecommendBean> productList) {
            bindRecommend(productList);
          }
        };
    ApiServiceHolder.getApiService()
        .getProductRecommendations(commodityId)
        .compose(CommodityDetailActivity.this.ioTransformer())
        .subscribe(resultObserver);
  }

  /**
   * Both entry rows are disabled while the dialog is open so a second tap cannot open another
   * dialog; onSpecificationsDismissed turns them back on.
   */
  private void showSpecifications() {
    rlParamsContainer.setEnabled(false);
    rlBtAddContainer.setEnabled(false);
    specificationsDialog = new SpecificationsDialog.Builder().setContext(this)
        .setOptions(detail.getProductOptions())
        .setProperties(detail.getProperties())
        .setOriginalPrice(detail.getSpecial())
        .setMinPrice(detail.getPrice())
        .setMaxPrice(detail.getMaxPrice())
        .setCurrency(detail.getCurrency_units())
        .setImageUrl(detail.getImage_cover_max())
        .setSoldOut(!detail.isOffSale() || !detail.isIs_stock() || detail.getQuantity() <= 0)
        .setListener((options, quantity, attr) -> {
          onOptionsSelected(options, quantity, attr);
        })
        .build();
    specificationsDialog.present();
    // The dismiss listener is attached after present(), so dismissals are only handled from this
    // point on.
    specificationsDialog.setOnDismissListener(dialog -> {
      onSpecificationsDismissed(dialog);
    });
  }

  @OnClick({
      R.id.rl_cart_container, R.id.iv_back, R.id.iv_home, R.id.rl_coupon_container,
      R.id.ll_add_to_cart_tips, R.id.rl_params_container, R.id.rl_detail_container,
      R.id.rl_express_container, R.id.rl_rules_container, R.id.rl_free_ship_container,
      R.id.rl_faq, R.id.rl_bt_add_container
  })
  public void onViewClicked(View view) {
    // Most branches also send a goods-page tracking event with a fixed code for that row.
    switch (view.getId()) {
      case R.id.rl_cart_container:
        //购物车
        CartActivity.start(this, "3");
        break;
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_home:
        MainActivity.startMainWithType(this, "home");
        break;
      case R.id.rl_coupon_container:
        EventTracker.trackGoodsPage("11");
        loadCoupons(true);
        break;

      case R.id.ll_add_to_cart_tips:
        EventTracker.trackGoodsPage("8");
        CartActivity.start(this, "3");
        break;

      case R.id.rl_params_container:
        showSpecifications();
        EventTracker.trackGoodsPage("3");
        break;
      // Opens the HTML description stored by setDescription; the row is visible only when that
      // text is not blank.
      case R.id.rl_detail_container:
        //详情 规格信息
        showDetailDialog(description);

        EventTracker.trackGoodsPage("4");
        break;
      case R.id.rl_express_container:
        DialogUtil.showWebDialog(this, detail.getShippingInfo().getUrl(),
            getString(R.string.OM_07_01_32));

        EventTracker.trackGoodsPage("2");
        break;
      case R.id.rl_rules_container:
        WebShowActivity.start(this, getString(R.string.OM_07_01_34), detail.getSizeImage());
        EventTracker.trackGoodsPage("7");

        break;
      // This row's id is bound to rlSaleActivity, which bindShipping shows only when the detail
      // has a sale activity.
      case R.id.rl_free_ship_container:

        CommodityDetailBean.SaleActivity saleActivity = detail.getSaleActivity();

        EventTracker.trackGoodsPage("10");

        ActivitiesActivity.Launcher.launch(this, saleActivity.getName(), saleActivity.getRedirectUrl());

        break;
      case R.id.rl_faq:
        EventTracker.trackGoodsPage("9");

        FAQActivity.start(this);
        break;
      case R.id.rl_bt_add_container:
        // The flags come from updateBuyState; when the item is off sale or out of stock, a toast
        // explains why instead of opening the dialog, and the off-sale message wins when both
        // apply.
        if (!offSale && !outOfStock) {
          EventTracker.trackGoodsPage("13");
          showSpecifications();
        } else {
          Toaster.showToast(offSale ? R.string.OM_07_01_15 : R.string.OM_07_01_14);
        }
        break;
    }
  }

  private void onSpecificationsDismissed(DialogInterface dialog) {
    rlParamsContainer.setEnabled(true);
    rlBtAddContainer.setEnabled(true);
  }

  /**
   * Footer click from addViewMoreButton; hands the already loaded comment info and the product id
   * to the full comment list.
   */
  private void onCommentMoreClick(View view) {
    EventTracker.trackGoodsPage("14");
    CommentActivity.start(this, commentInfo, commodityId);
  }

  /**
   * Claims the coupon on the server; on success the matching row in the still-open dialog is
   * marked, which relies on couponDialog not yet being cleared by a dismissal.
   */
  private void onCouponSelected(View view, int couponId, int position) {
    EventTracker.trackGoodsPage("12");

    DialogUtil.showDefaultWaitDialog(this);
    ApiServiceHolder.getApiService()
        .receivedCoupon(couponId)
        .compose(ioTransformer())
        .subscribe(new ResultObserver<Object>() {
          @Override public void onSuccess(Object object) {
            Toaster.showToast(R.string.OM_07_03_11);
            couponDialog.markCouponUsed(position);
          }
        });
  }

  /**
   * 收藏列表状态变更
   */
  private void onLikeChanged(CompoundButton buttonView, boolean isChecked) {
    // Fires for user taps only, because bindPriceInfo detaches this listener while it sets the
    // checked state itself.
    android.util.Log.d("onCheckedChanged", "isChecked = " + isChecked);

    EventBus.getDefault().post(new LikeNumEvent(isChecked, commodityId));

    EventTracker.trackLike(String.valueOf(commodityId), isChecked ? "1" : "-1");

    // The count is read back from the label and changed by one locally, before the toggle request
    // is sent. For example, "4" becomes 5 when checked and 3 when unchecked.
    int num = Integer.parseInt(tvFollowNum.getText().toString());
    if (isChecked) {
      num++;
    } else {
      num--;
    }
    // Keeps the list item that opened this page in step, so the list shows the new count and state
    // without reloading.
    if (homeItem != null) {
      homeItem.setWishlist_total(num);
      homeItem.setIs_wish(isChecked);
    }
    tvFollowNum.setText(String.valueOf(num));
    tvFollowNum.setTextColor(isChecked ? getResources().getColor(R.color.redPink)
        : getResources().getColor(R.color.main_black_4));
    // Hides the counter again once it drops to 0.
    tvFollowNum.setVisibility(Integer.parseInt(tvFollowNum.getText().toString()) > 0 ? View.VISIBLE
        : View.GONE);
    if (isChecked) {
      Tracker.newBuilder().trackCollectProduct(String.valueOf(commodityId));
    } else {
      Tracker.newBuilder().trackDisCollectProduct(String.valueOf(commodityId));
    }
    // The server call switches the wishlist state; the count shown was already changed above and
    // is not taken from the response.
    ApiServiceHolder.getApiService()
        .toggleWishlist(commodityId)
        .compose(ioTransformer())
        .subscribe(new ResultObserver<Object>() {
          @Override public void onSuccess(Object object) {

          }
        });
  }

  /**
   * Each of the three image handlers opens the full image viewer at its own index, 0, 1 or 2, with
   * request code 10001, which makes onResume skip the reload when the viewer closes.
   */
  private void onFirstCommentImageClick(ImageView it, List img, View view) {
    ShowImageActivity.startWithTransition(CommodityDetailActivity.this, it, 10001,
        (ArrayList<String>) img, 0);
  }

  private void onSecondCommentImageClick(ImageView it, List img, View view) {
    ShowImageActivity.startWithTransition(CommodityDetailActivity.this, it, 10001,
        (ArrayList<String>) img, 1);
  }

  private void onThirdCommentImageClick(ImageView it, List img, View view) {
    ShowImageActivity.startWithTransition(CommodityDetailActivity.this, it, 10001,
        (ArrayList<String>) img, 2);
  }

  /**
   * Inflates one comment row. The local star and image views hide the fields with the same names,
   * so only this row is changed.
   */
  private void addCommentView(Comment comment) {
    View commentView =
        LayoutInflater.from(CommodityDetailActivity.this).inflate(R.layout.item_comment, llComment,
            false);

    ImageView ivStar1 = commentView.findViewById(R.id.iv_star1);
    ImageView ivStar2 = commentView.findViewById(R.id.iv_star2);
    ImageView ivStar3 = commentView.findViewById(R.id.iv_star3);
    ImageView ivStar4 = commentView.findViewById(R.id.iv_star4);
    ImageView ivStar5 = commentView.findViewById(R.id.iv_star5);
    TextView tvContent = commentView.findViewById(R.id.tv_content);
    LinearLayout llImage = commentView.findViewById(R.id.ll_image);
    ImageView ivFirst = commentView.findViewById(R.id.iv_first);
    ImageView ivSecond = commentView.findViewById(R.id.iv_second);
    ImageView ivThird = commentView.findViewById(R.id.iv_third);

    // Passing null for the text view draws only the stars, without a score label.
    setRatingStars(comment.getScore(), null, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
    tvContent.setText(comment.getContent());

    List img = comment.getImg();
    if (img != null && img.size() > 0) {
      llImage.setVisibility(View.VISIBLE);

      // Only the first three images get a slot; any further URLs are skipped, though the click
      // handlers still pass the full list to the viewer.
      for (int i = 0; i < img.size(); i++) {
        String url = (String) img.get(i);
        int resId = R.drawable.avatar_reviews;
        switch (i) {
          case 0:
            ivFirst.setVisibility(View.VISIBLE);
            ImageLoader.load(ivFirst, url, resId);
            ivFirst.setOnClickListener(view -> {
              onFirstCommentImageClick(ivFirst, img, view);
            });
            break;
          case 1:
            ivSecond.setVisibility(View.VISIBLE);
            ImageLoader.load(ivSecond, url, resId);

            ivSecond.setOnClickListener(view -> {
              onSecondCommentImageClick(ivSecond, img, view);
            });
            break;
          case 2:
            ivThird.setVisibility(View.VISIBLE);
            ImageLoader.load(ivThird, url, resId);

            ivThird.setOnClickListener(view -> {
              onThirdCommentImageClick(ivThird, img, view);
            });
            break;
        }
      }
    }

    llComment.addView(commentView);
  }

  /**
   * Sets the header to the total count, then, only when the list is still empty, adds at most two
   * comments. For example, with 5 comments and a total of 5, it adds comments 0 and 1, and on
   * reaching index 2 it adds the view-more footer and stops.
   */
  private void bindComments(CommentInfo info) {
    if (info != null && info.getTotal() > 0) {
      tvStar.setText(getString(R.string.OM_07_03_12).concat("(")
          .concat(String.valueOf(info.getTotal()))
          .concat(")"));
    }
    if (llComment.getChildCount() == 0) {
      List<Comment> comments = info.getComment();
      for (int i = 0; i < comments.size(); i++) {
        if (i < 2) {
          addCommentView(comments.get(i));
        } else {
          if (info.getTotal() > 2) {
            addViewMoreButton();
          }
          break;
        }
      }
    }
  }

  private void onRemindClick(CommodityDetailBean.FlashSale flashSale, View view) {
    // Checks app-wide notification permission first, because a reminder is useless if the app
    // cannot post notifications.
    boolean enabled = NotificationManagerCompat.from(SimApplication.getInstance()
        .getApplicationContext()).areNotificationsEnabled();
    if (!enabled) {
      DialogUtil.showTwoChoicesDialog(this, getString(R.string.OM_24_01_10),
          getString(R.string.OM_24_01_11), getString(R.string.OM_24_01_12),
          getString(R.string.OM_24_01_13), new DialogUtil.ConfirmCallback() {
            @Override public void onConfirm() {
            }

            // The dialog's second choice opens system settings: on API 23 and above the app's
            // notification screen, which gets the package name and uid extras, and otherwise the
            // app details screen.
            @Override public void onCancel() {
              Intent intent = new Intent();
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", SimApplication.getInstance().getPackageName());
                intent.putExtra("app_package", SimApplication.getInstance().getPackageName());
                intent.putExtra("app_uid", SimApplication.getInstance().getApplicationInfo().uid);
              } else {
                if (Build.VERSION.SDK_INT == 19) {
                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  intent.setData(Uri.parse("package:" + SimApplication.getInstance().getPackageName()));
                } else {

                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  intent.setData(Uri.parse("package:" + SimApplication.getInstance().getPackageName()));
                }
              }
              startActivity(intent);
            }
          });
    } else {

      // Starts a request that flips the reminder state; the flag, the bean and the label change
      // only after the server succeeds.
      int productId = detail.getProduct_id();
      Observable observable;
      SubscriberCallback subscriberCallback;
      if (!remindEnabled) {
        Tracker.newBuilder().trackBuyRemind(String.valueOf(productId));
        observable = ApiServiceHolder.getApiService()
            .addRemind(productId, flashSale.getStartTime(), flashSale.getEndTime())
            .compose(ResultTransformers.unwrapTransformer());
        subscriberCallback = new SubscriberCallback<Object>() {
          @Override public void onSuccess(Object result) {
            remindEnabled = true;
            detail.getFlashSale()
                .setRemind(true);
            remindText.setText(R.string.OM_24_01_15);
            Toaster.showToast(R.string.OM_24_01_16);

            // Adding posts a fixed remind count of 1, while cancelling posts the count returned by
            // the server.
            EventBus.getDefault()
                .post(new RemindEvent(true, commodityId,  1));
          }

          @Override public void onFailure(Throwable error) {
          }
        };
      } else {

        observable = ApiServiceHolder.getApiService()
            .cancleRemind(productId, flashSale.getStartTime(), flashSale.getEndTime())
            .compose(ResultTransformers.<Result<ActivityFlashSaleBean>, ActivityFlashSaleBean>unwrapTransformer());
        subscriberCallback = new SubscriberCallback<ActivityFlashSaleBean>() {
          @Override public void onSuccess(ActivityFlashSaleBean result) {
            remindEnabled = false;
            detail.getFlashSale()
                .setRemind(false);
            remindText.setText(R.string.OM_24_01_14);
            Toaster.showToast(R.string.OM_24_01_15);

            EventBus.getDefault()
                .post(new RemindEvent(false, commodityId, result.getRemindInfoNum()));
          }

          @Override public void onFailure(Throwable error) {
          }
        };
      }
      observable.subscribe(subscriberCallback);
    }
  }

  /**
   * Callback from the specifications dialog: it stores the choice, shows the chosen attribute text
   * and goes straight on to add to cart.
   */
  private void onOptionsSelected(ProductOptionsBean options, int quantity, String attr) {
    selectedOption = options;
    this.quantity = quantity;
    tvParams.setText(attr);
    tvSelect.setText(R.string.OM_07_02_17);

    addToCart();
  }

  /**
   * For example, three strings with barrageIndex at -1 add three items and leave the index at 2,
   * so later detail reloads add nothing.
   */
  private void addBarrage(List<String> barrage) {
    if (barrageIndex != -1) {
      return;
    }
    for (String str : barrage) {
      barrageIndex++;
      barrageView.addItem(str);
    }
  }

  /**
   * The banner layout is inflated on every call but attached only on the first one; later calls
   * reuse the pager, indicator and barrage from that first view.
   */
  private void bindBanner(List<String> images, List<String> bigImages) {
    View bannerView = LayoutInflater.from(this)
        .inflate(R.layout.activity_commodity_item_banner, handler, false);
    if (rlBanner.getChildCount() == 0) {
      rlBanner.addView(bannerView);
      bannerPager = bannerView.findViewById(R.id.vp_banner);
      pointsRecycler = bannerView.findViewById(R.id.rv_points);
      barrageView = bannerView.findViewById(R.id.barrage);
    }

    ImagePagerAdapter adapter = new ImagePagerAdapter(images, this) {
      @Override protected void onPageClick(int position) {
        super.onPageClick(position);
        ShowImageActivity.startWithTransition(CommodityDetailActivity.this, bannerPager, 10001,
            (ArrayList<String>) bigImages, position);
      }
    };
    bannerPager.setAdapter(adapter);

    // Starting far into the pager's range lets the user swipe left straight away. For example, 3
    // images start at item 30000, which maps to image 0 because 30000 % 3 is 0.
    final int imageSize = images.size();
    int currentItem = (imageSize) * 10000;
    bannerPager.setCurrentItem(currentItem);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
        false);
    pointsRecycler.setLayoutManager(layoutManager);
    final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(this, 0, imageSize);
    pointsRecycler.setAdapter(indicatorAdapter);

    if (bannerPageListener != null) {
      bannerPager.removeOnPageChangeListener(bannerPageListener);
    }
    bannerPageListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int position) {

      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Language "3" counts the indicator from the other end
        if (AppConfig.getUserLanguage().equals("3")) {

          // For example, with 3 images, position 30001 selects index 2 here, while the other
          // branch gives 30001 % 3 = 1.
          indicatorAdapter.setSelectedIndex(imageSize - ((position - 1) % imageSize) - 1);
        } else {
          indicatorAdapter.setSelectedIndex(position % imageSize);
        }
      }
    };
    bannerPager.addOnPageChangeListener(bannerPageListener);
  }

  /**
   * The caller passes already negated bean flags, and this method keeps them in offSale and
   * outOfStock. The label shows when either flag is set, and the out-of-stock text overrides the
   * label's content when the second flag is true.
   */
  private void updateBuyState(boolean isOffSale, boolean isStock) {
    offSale = isOffSale;
    outOfStock = isStock;
    updateCartBadge();
    if (isOffSale || isStock) {
      tvOffSale.setVisibility(View.VISIBLE);
    } else {
      tvOffSale.setVisibility(View.GONE);
    }
    if (offSale || outOfStock) {
      rlBtAddContainer.setEnabled(false);
      rlBtAddContainer.setClickable(false);
    } else {
      rlBtAddContainer.setEnabled(true);
      rlBtAddContainer.setClickable(true);
    }

    if (isStock) {
      tvOffSale.setText(R.string.OM_07_01_14);
    }
  }

  /**
   * Clears the dialog reference and its list, so a later coupon claim or coupon load starts from
   * scratch.
   */
  private void onCouponDismissed(DialogInterface dialog) {
    couponDialog = null;
    coupons.clear();
  }

  /**
   * When the page was opened from the flash sale list, going back returns there instead of opening
   * a second copy of that list.
   */
  private void onFlashSaleClick(View view) {
    if ("flashSale".equals(from)) {
      onBackPressed();
    } else {
      FlashSaleActivity.start(this);
    }
  }

  private void setDescription(String description) {
    this.description = description;
    rlDetailContainer.setVisibility(StringFormat.isNotBlank(description) ? View.VISIBLE : View.GONE);
  }

  /**
   * Builds a fresh adapter each time, but adds the spacing decoration only once, since decorations
   * pile up when added more than once.
   */
  private void bindRecommend(List<CommodityRecommendBean> productList) {
    flRecommentTitle.setVisibility(View.VISIBLE);

    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    rvRecommend.setLayoutManager(layoutManager);
    rvRecommend.setHasFixedSize(true);
    // Nested scrolling is off so the grid scrolls with the outer NestedScrollView instead of on
    // its own.
    rvRecommend.setNestedScrollingEnabled(false);
    if (recommendDecoration == null) {
      recommendDecoration =
          new RecommendItemDecoration(getResources().getDimensionPixelOffset(R.dimen.base9dp));
      rvRecommend.addItemDecoration(recommendDecoration);
    }
    RecommendAdapter adapter = new RecommendAdapter(this, productList) {
      // Toggles the wishlist for a recommended item; the adapter is assumed to handle its own
      // checkbox state, as this method changes nothing on the page.
      @Override protected void onWishChanged(int commodityId, boolean isChecked) {
        DialogUtil.showDefaultWaitDialog(CommodityDetailActivity.this);
        if (isChecked) {
          Tracker.newBuilder().trackCollectProduct(String.valueOf(commodityId));
        } else {
          Tracker.newBuilder().trackDisCollectProduct(String.valueOf(commodityId));
        }
        ApiServiceHolder.getApiService()
            .toggleWishlist(commodityId)
            .compose(ioTransformer())
            .subscribe(new ResultObserver<Object>() {
              @Override public void onSuccess(Object object) {
              }
            });
      }

      // Opens another detail page on top of this one, tagged with "productDetail" as its source.
      @Override protected void onItemClick(int commodityId) {
        CommodityDetailActivity.start(CommodityDetailActivity.this, commodityId, "productDetail");
        EventTracker.trackGoodsPage("5");
        EventTracker.trackTapFrom(String.valueOf(commodityId), "1");
      }
    };
    rvRecommend.setAdapter(adapter);
  }

  /**
   * With isShow false, as called from initViews, it only reveals the coupon row when coupons are
   * available; with isShow true it also shows a wait dialog and then the coupon dialog.
   */
  private void loadCoupons(boolean isShow) {
    if (isShow) {
      DialogUtil.showDefaultWaitDialog(this);
    }
    ApiServiceHolder.getApiService()
        .getPickCoupon()
        .compose(ioTransformer())
        .subscribe(new ResultObserver<CouponListBean>() {
          @Override public void onSuccess(CouponListBean couponListBean) {
            // When the flag is anything other than 1, the list and the row are left untouched.
            if (couponListBean.getIsCoupon() == 1) {
              showCouponContainer();
              coupons.clear();
              coupons.addAll(couponListBean.getCoupon());
              if (isShow) {
                showCouponDialog();
              }
            }
          }
        });
  }

  private void onFlashSaleTimerClick(View view) {
    if ("flashSale".equals(from)) {
      finishPage();
    } else {
      FlashSaleActivity.start(this);
    }
  }

  /**
   * Both codes are kept for onResume. Request 10000 with result 3 then shows either a coupon
   * dialog for the returned register list or DialogUtil.init.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    if (requestCode == 10000 && resultCode == 3) {

      List register = (List) data.getSerializableExtra("register");
      if (register != null && register.size() > 0) {
        DialogUtil.showCouponDialog(CommodityDetailActivity.this, register, resultCode);
      } else {
        DialogUtil.init(CommodityDetailActivity.this);
      }
    }
  }

  /**
   * Also stores the text, though setDescription has usually stored the same value already.
   */
  private void showDetailDialog(String description) {

    this.description = description;

    DialogUtil.showHtmlDialog(this, description, getString(R.string.OM_07_01_08));
  }

  @Override public void onBackPressed() {
    finishPage();
  }

  private int requestCode;

  /**
   * The static homeItem is cleared so the page does not keep that list item alive after it closes.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    homeItem = null;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  private void onWhiteFridayClick(View view) {
    if ("flashSale".equals(from)) {
      finishPage();
    } else {
      FlashSaleActivity.start(this);
    }
  }

  /**
   * Reloads on each resume except after known child screens: 10001, the image viewer, always
   * skips, and 10000 skips for result 8765 or 3. requestCode is set to -1 so that only the first
   * resume after a return is affected. An open specifications dialog also blocks the reload so its
   * selection survives.
   */
  @Override protected void onResume() {
    super.onResume();
    cartCount = AppConfig.getState();

    switch (requestCode) {
      case 10000:
        requestCode = -1;
        if (resultCode == 8765) {
          return;
        }
        if (resultCode == 3) {
          return;
        }
        break;
      case 10001:
        requestCode = -1;
        return;
    }
    if (specificationsDialog != null && specificationsDialog.isShowing()) {

    } else {
      loadDetail();
      loadRecommendations();
    }
  }

  /**
   * Used to replace any earlier flash-sale click listener when the biggest-sale banner is shown.
   */
  private static void onNoopClick(View view) {
  }

  @Override protected void onStart() {
    super.onStart();
    //曝光事件
    EventTracker.trackArrivePage("1");
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Retry hook for the loading layout; it shows the spinner again and refetches only the detail.
   */
  private void onRefresh(View view) {
    handler.showLoading();
    loadDetail();
  }

  /**
   * Reads the launch extras here, before the views exist, and sends the matching open event: a
   * push event when from is "push", otherwise a search click when a searchId is present and a
   * plain product click when it is not.
   */
  @Override public int getLayoutId() {
    commodityId = getIntent().getIntExtra("commodityId", -1);
    from = getIntent().getStringExtra("from");
    startTime = getIntent().getLongExtra("startTime", 0);
    searchId = getIntent().getStringExtra("searchId");
    // A null from would make the string switch below throw a NullPointerException, so it is turned
    // into "".
    if (StringFormat.isBlank(from)) {
      from = "";
    }
    switch (from) {
      case "push":
        Tracker.newBuilder().trackPushProduct(String.valueOf(commodityId));
        break;
      default:
        if (StringFormat.isNotBlank(searchId)) {
          Tracker.newBuilder().trackClick(String.valueOf(commodityId), searchId);
        } else {
          Tracker.newBuilder().trackClickProduct(String.valueOf(commodityId));
        }
        break;
    }
    return R.layout.activity_commodity_detail;
  }

  @Override public void initViews() {
// 实现沉浸状态栏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      getWindow().getDecorView().setSystemUiVisibility(option);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
      localLayoutParams.flags =
          (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
    }
    // On API 23 and above, this call replaces the flags set above, so the final flags are
    // fullscreen layout plus dark status bar icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    handler.showLoading();
    handler.setRefreshListener(this::onRefresh);

    addToCartAnimation = AnimationUtils.loadAnimation(this, R.anim.add_to_cart);
    addToCartAnimation.setAnimationListener(new Animation.AnimationListener() {
      // The count is raised as soon as the animation starts, before the server answers; onApiError
      // in addToCart lowers it again.
      @Override public void onAnimationStart(Animation animation) {
        cartCount += quantity;
        rlBtAddContainer.setClickable(false);
      }

      @Override public void onAnimationEnd(Animation animation) {
        rlBtAddContainer.setClickable(true);
        ivItemCover.setVisibility(View.GONE);
        updateCartBadge();
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });

    // Reused by every loadDetail call; onSuccess rebuilds the whole page from the new bean and
    // then hides the loading layout.
    detailObserver = new ResultObserver<CommodityDetailBean>() {

      @Override public void onSuccess(CommodityDetailBean commodityDetailBean) {
        Log.d("onSuccess", "commodityDetailBean" + commodityDetailBean.toString());
        detail = commodityDetailBean;

        List<String> images = detail.getImages();
        List<String> imagesMax = detail.getImages_max();
        // The cover goes first in both lists so that banner position 0 and its large image show
        // the cover.
        images.add(0, detail.getImage_cover());
        imagesMax.add(0, detail.getImage_cover_max());
        bindBanner(images, imagesMax);

        minPrice = detail.getPrice();
        maxPrice = detail.getMaxPrice();
        // The server's count replaces the value read from AppConfig in onResume.
        cartCount = detail.getOptionalQuantity();
        currencyUnit = detail.getCurrency_units();

        specialPrice = detail.getSpecial();
        bindPriceInfo(specialPrice, detail.getDiscount(), detail.isIs_wish(), detail.getName(),
            detail.getNameTag());

        bindFlashSale(detail.getFlag(), detail.getFlashSale(), detail.getIsBiggestSale());

        bindShipping();
        updateSizeChart();

        setDescription(detail.getDescription());

        // Both bean flags are negated before they are passed in.
        updateBuyState(!detail.isIsOffSale(), !detail.isIs_stock());
        Glide.with(CommodityDetailActivity.this)
            .load(detail.getImage_cover())
            .placeholder(R.drawable.avatar_pd)
            .into(ivItemCover);

        llBottomContainer.setVisibility(View.VISIBLE);
        rlPriceContainer.setVisibility(View.VISIBLE);

        StringBuilder builder = new StringBuilder();
        // Lists the property names that still need choosing, for example " Color Size", until a
        // selection replaces the text.
        for (PropertysBean bean : detail.getProperties()) {
          builder.append(" ").append(bean.getPropertyName());
        }
        tvParams.setText(builder.toString());
        tvSelect.setText(R.string.OM_07_02_16);
        addBarrage(detail.getBarrageInfo());
        handler.hideAll();
      }

      @Override public void onApiError(int code, String msg) {
        super.onApiError(code, msg);
        // For code 4004 the server message is shown and the page closes; other API errors only get
        // the base class handling.
        if (code == 4004) {
          android.util.Log.d("onFailed", "code = " + code);
          Toaster.showToast(msg);

          finishPage();
        }
      }

      @Override public void onFailure(Throwable e) {
        super.onFailure(e);
        handler.showLoadingDefault();
      }

      @Override public void onResultError(Result<CommodityDetailBean> result) {
        super.onResultError(result);
        handler.showLoadingDefault();
      }
    };

    loadComments();
    loadCoupons(false);
  }

  private void finishPage() {
    finish();
  }

  /**
   * Each star is a ClipDrawable whose level, from 0 to 10000, sets how much of it is drawn. All
   * five start full, and the nested checks empty the stars above the score and clip the partial
   * one. For example, 3.5 leaves stars 1 to 3 full, star 4 at 5000 and star 5 at 0; a score of 5
   * or more leaves all five full.
   */
  private void setRatingStars(float score, TextView tv, ImageView ivStar1, ImageView ivStar2,
      ImageView ivStar3, ImageView ivStar4, ImageView ivStar5) {
    if (tv != null) {
      tv.setText(String.valueOf(score));
    }
    ClipDrawable star1Drawable = (ClipDrawable) ivStar1.getDrawable();
    ClipDrawable star2Drawable = (ClipDrawable) ivStar2.getDrawable();
    ClipDrawable star3Drawable = (ClipDrawable) ivStar3.getDrawable();
    ClipDrawable star4Drawable = (ClipDrawable) ivStar4.getDrawable();
    ClipDrawable star5Drawable = (ClipDrawable) ivStar5.getDrawable();

    star1Drawable.setLevel(10000);
    star2Drawable.setLevel(10000);
    star3Drawable.setLevel(10000);
    star4Drawable.setLevel(10000);
    star5Drawable.setLevel(10000);

    if (score < 5) {
      if (score < 4) {
        if (score < 3) {
          if (score < 2) {
            if (score < 1) {
              star1Drawable.setLevel((int) (score * 10000));
              star2Drawable.setLevel(0);
            } else {
              star2Drawable.setLevel((int) ((score - 1) * 10000));
            }
            star3Drawable.setLevel(0);
          } else {
            star3Drawable.setLevel((int) ((score - 2) * 10000));
          }
          star4Drawable.setLevel(0);
          star5Drawable.setLevel(0);
        } else {
          star4Drawable.setLevel((int) ((score - 3) * 10000));
          star5Drawable.setLevel(0);
        }
      } else {
        star5Drawable.setLevel((int) ((score - 4) * 10000));
      }
    }
  }

  /**
   * Fills the sale banner above the price. A biggest-sale flag of 1 wins over any flash sale, and
   * a missing flash sale or a flag other than 1 leaves nothing to count down.
   */
  private void bindFlashSale(int flag, CommodityDetailBean.FlashSale flashSale, int isBiggestSale) {
    //倒计时取消
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    //最大折扣
    if (isBiggestSale == 1) {

      rlFlashSaleContainer.setVisibility(View.VISIBLE);
      // Old banner views are removed first because every detail reload calls this method again.
      if (rlFlashSaleContainer.getChildCount() > 0) {
        rlFlashSaleContainer.removeAllViews();
      }

      View biggestSaleView =
          LayoutInflater.from(this).inflate(R.layout.activity_commodity_item_biggest_sale, handler,
              false);

      rlFlashSaleContainer.addView(biggestSaleView);

      rlFlashSaleContainer.setOnClickListener(CommodityDetailActivity::onNoopClick);

      return;
    }
    if (flashSale == null) return;
    rlFlashSaleContainer.setVisibility(View.VISIBLE);
    if (rlFlashSaleContainer.getChildCount() > 0) {
      rlFlashSaleContainer.removeAllViews();
    }

    int saleStatus = flashSale.getStatus();

    // The sale times are compared in seconds, so the current time is converted from milliseconds.
    long now = System.currentTimeMillis() / 1000;
    long startTime = flashSale.getStartTime();
    long endTime = flashSale.getEndTime();
    long t = 0;

    int soldCount = flashSale.getSold();
    String timerPrefix = getString(R.string.OM_24_01_07);

    if (flag != 1) {
      rlFlashSaleContainer.setVisibility(View.GONE);
      return;
    }
    View flashSaleView = null;
    // Status 1 counts down to the end and hides the banner if the end has already passed; statuses
    // 2 and 3 count down to the start and offer a reminder; any other status hides the banner.
    switch (saleStatus) {
      case 1:

        t = endTime - now;
        if (t < 0) {
          rlFlashSaleContainer.setVisibility(View.GONE);
          return;
        }
        if ("whiteFriday".equals(flashSale.getType())) {
          flashSaleView =
              LayoutInflater.from(this)
                  .inflate(R.layout.activity_commodity_item_flash_white_friday, handler, false);
          rlFlashSaleContainer.addView(flashSaleView);
          flashSaleSoldText = flashSaleView.findViewById(R.id.tv_count_sold_friday);
          flashSaleTimerText = flashSaleView.findViewById(R.id.tv_timer_friday);

          flashSaleSoldText.setText(
              MessageFormat.format(getString(R.string.OM_07_01_30), soldCount));

          rlFlashSaleContainer.setOnClickListener(this::onWhiteFridayClick);
        } else {
          flashSaleView =
              LayoutInflater.from(this)
                  .inflate(R.layout.activity_commodity_item_flash_going, handler, false);
          rlFlashSaleContainer.addView(flashSaleView);
          flashSaleTimerText = flashSaleView.findViewById(R.id.tv_timer);
          flashSaleSoldText = flashSaleView.findViewById(R.id.tv_count_sold);
          flashSaleTimerText.setText(timerPrefix);
          flashSaleSoldText.setText(
              MessageFormat.format(getString(R.string.OM_07_01_30), soldCount));
          rlFlashSaleContainer.setOnClickListener(this::onFlashSaleTimerClick);
        }

        break;
      case 2:
      case 3:
        flashSaleView =
            LayoutInflater.from(this)
                .inflate(R.layout.activity_commodity_item_flash_coming, handler, false);
        rlFlashSaleContainer.addView(flashSaleView);
        t = startTime - now;
        countdownText = StringFormat.formatHours(t);
        flashSaleTimerText = flashSaleView.findViewById(R.id.tv_time_to_start);
        remindText = flashSaleView.findViewById(R.id.tv_remind);
        flashSaleTimerText.setText(
            MessageFormat.format(getString(R.string.OM_07_01_31), countdownText));

        // Remind
        remindEnabled = detail.getFlashSale()
            .isRemind();
        remindText.setText(
            remindEnabled ? R.string.OM_24_01_15 : R.string.OM_24_01_14
        );

        remindText.setOnClickListener(view -> onRemindClick(flashSale, view));

        rlFlashSaleContainer.setOnClickListener(this::onFlashSaleClick);

        break;
      default:
        rlFlashSaleContainer.setVisibility(View.GONE);
    }

    // The countdown length is the t worked out in the matching status case above. No timer starts
    // when there is nothing left to count down.
    if (t <= 0) {
      return;
    }
    // The timer ticks once a second for t seconds. For example, an ongoing sale ending 3600
    // seconds from now gets 3600000 ms.
    countDownTimer = new CountDownTimer(t * 1000, 1000) {
      @Override public void onTick(long t) {
        t = t / 1000;
        Logger.log("onTick", "t = " + t);
        switch (saleStatus) {
          case 1:
            if ("whiteFriday".equals(flashSale.getType())) {
              SpannableString spanString = StringFormat.makeSpannedCountdown(t,
                  getResources().getColor(R.color.white),
                  getResources().getColor(R.color.redPink),
                  getResources().getColor(R.color.white),
                  5,
                  ":");
              flashSaleTimerText.setText(spanString);
            } else {
              SpannableString spanString = StringFormat.makeSpannedCountdown(t,
                  getResources().getColor(R.color.black),
                  getResources().getColor(R.color.white),
                  getResources().getColor(R.color.black),
                  5,
                  ":");
              String prefix = timerPrefix;
              flashSaleTimerText.setText(prefix.concat(":"));
              flashSaleTimerText.append(spanString);
            }

            break;
          case 2:
          case 3:
            // formatHours changes less often than each second, so the label is rewritten only when
            // its text would change.
            if (countdownText != null && !countdownText.equals(StringFormat.formatHours(t))) {
              countdownText = StringFormat.formatHours(t);
              flashSaleTimerText.setText(
                  MessageFormat.format(getString(R.string.OM_07_01_31), countdownText));
            }
            break;
        }
      }

      // When the countdown ends, startTime is cleared and the detail is fetched again, so the page
      // moves to the next sale state.
      @Override public void onFinish() {
        Logger.logDebug("------时间到刷新");
        CommodityDetailActivity.this.startTime = 0;

        loadDetail();
      }
    };
    countDownTimer.start();
  }

  private void bindPriceInfo(float originalPrice, int discount, boolean isWish, String name,
      List<String> nameTag) {
    // A discount of 0 or less hides the crossed-out original price and the discount label.
    boolean hasDiscount = !(discount <= 0);
    if (hasDiscount) {
      llSpecialContainer.setVisibility(View.VISIBLE);

      String priceString = StringFormat.formatPrice(originalPrice);
      SpannableStringBuilder builder = new SpannableStringBuilder(priceString);
      StrikethroughSpan span = new StrikethroughSpan();
      builder.setSpan(span, 0, priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tvPriceOriginal.setText(builder);

      tvPriceRange.setText(MessageFormat.format(getString(R.string.OM_07_01_28),
          String.valueOf(discount)));
    } else {
      llSpecialContainer.setVisibility(View.GONE);
      tvPricePresent.setTextColor(getResources().getColor(R.color.black));
    }

    // For example, a min of 10 and a max of 25 show "10.0-" followed by the max price formatted
    // with the currency; equal prices, or a max of 0, show only the formatted min.
    if (minPrice != maxPrice && maxPrice != 0) {
      tvPricePresent.setText(String.valueOf(minPrice)
          .concat("-")
          .concat(StringFormat.formatFloatPrice(currencyUnit, maxPrice)));
    } else {
      tvPricePresent.setText(StringFormat.formatFloatPrice(currencyUnit, minPrice));
    }

    int num = detail.getWishQuantity();
    tvFollowNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    tvFollowNum.setText(StringFormat.formatCount(num));
      // The tag holds the like listener; detaching it while setChecked runs keeps this
      // programmatic change from firing onLikeChanged and another wishlist toggle.
      if (ivLike.getTag() != null) {
        ivLike.setOnCheckedChangeListener(null);
      }
    ivLike.setChecked(isWish);

    tvFollowNum.setTextColor(
        isWish ? getResources().getColor(R.color.redPink) : getResources().getColor(
            R.color.main_black_4));
      if (ivLike.getTag() != null) {
        ivLike.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) ivLike.getTag());
      } else {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            (buttonView, isChecked) -> onLikeChanged(buttonView, isChecked);
        ivLike.setOnCheckedChangeListener(onCheckedChangeListener);
        ivLike.setTag(onCheckedChangeListener);
      }

    if (nameTag.size() < 1) {
      tvDesc.setVisibility(View.VISIBLE);
      tvDesc.setText(name);
      pgvDesc.setVisibility(View.GONE);
    } else {
      // Tags are set only while the group view has no lines yet; the loop strips every empty
      // string because remove returns true until none are left.
      if (pgvDesc.getLine() < 1) {

        while (nameTag.remove("")) {
        }
        pgvDesc.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        pgvDesc.setTags(nameTag);
      }
    }

    // Compares measured text widths with the container widths to choose where the discount block
    // goes.
    float measureTextPrice = tvPricePresent.getPaint()
        .measureText(tvPricePresent.getText()
            .toString());
    int screenWidth = llPriceContainer.getWidth();
    float margin = getResources().getDimensionPixelOffset(R.dimen.base16dp);

    int specialWidth = llSpecialContainer.getWidth();
    float mOra = tvPriceOriginal.getPaint()
        .measureText(tvPriceOriginal.getText()
            .toString());
    float mRange = tvPriceRange.getPaint()
        .measureText(tvPriceRange.getText()
            .toString());

    // When the original price and the discount label do not fit in their block, the block moves
    // beside the price if there is room left in that row; otherwise it goes into the second row at
    // index 1 with a wider margin.
    if (specialWidth < mOra + mRange) {
      //不够显示 切换位置
      if (specialWidth + mOra + mRange < (screenWidth - measureTextPrice - margin)) {
        llPc.removeView(llSpecialContainer);
        if (llSpecialContainer.getParent() == null) {
          ((LinearLayout.LayoutParams) llSpecialContainer.getLayoutParams()).setMarginStart(
              getResources().getDimensionPixelSize(R.dimen.base6dp));
          llPriceContainer.addView(llSpecialContainer);
        }
      } else {
        llPriceContainer.removeView(llSpecialContainer);
        if (llSpecialContainer.getParent() == null) {
          ((LinearLayout.LayoutParams) llSpecialContainer.getLayoutParams()).setMarginStart(
              getResources().getDimensionPixelSize(R.dimen.base16dp));
          llPc.addView(llSpecialContainer, 1);
        }
      }
    }
  }

  private void updateSizeChart() {
    rlRulesContainer.setVisibility(
        StringFormat.isNotBlank(detail.getSizeImage()) ? View.VISIBLE : View.GONE);
    vLine7.setVisibility(
        StringFormat.isNotBlank(detail.getSizeImage()) ? View.VISIBLE : View.GONE);
  }

  /**
   * Fills the warehouse, date and cost lines, shrinking each to fit 285dp, then shows up to three
   * distribution steps and the sale activity row.
   */
  private void bindShipping() {
    CommodityDetailBean.ShippingInfoBean shippingInfo = detail.getShippingInfo();

    int width = getResources().getDimensionPixelOffset(R.dimen.base285dp);

    StringFormat.shrinkTextToWidth(tvExpress, shippingInfo.getWarehouseDescription(), width);
    StringFormat.shrinkTextToWidth(tvExpress1, shippingInfo.getDate(), width);
    StringFormat.shrinkTextToWidth(tvExpress2, shippingInfo.getValueCost(), width);

    List<CommodityDetailBean.DistributionMapBean> distributionMap =
        shippingInfo.getDistributionMap();
    if (distributionMap.size() > 0) {
      rlProgressContainer.setVisibility(View.VISIBLE);
      // Entries after the third have no slot and are ignored.
      for (int i = 0; i < distributionMap.size(); i++) {
        switch (i) {
          case 0:
            ImageLoader.load(ivFirst, distributionMap.get(i)
                .getImag_url());
            tvFirst.setText(distributionMap.get(i)
                .getTitle());
            break;
          case 1:
            ImageLoader.load(ivSecond, distributionMap.get(i)
                .getImag_url());
            tvSecond.setText(distributionMap.get(i)
                .getTitle());
            break;
          case 2:
            ImageLoader.load(ivThird, distributionMap.get(i)
                .getImag_url());
            tvThird.setText(distributionMap.get(i)
                .getTitle());
            break;
        }
      }
    } else {
      rlProgressContainer.setVisibility(View.GONE);
    }

    CommodityDetailBean.SaleActivity saleActivity = detail.getSaleActivity();
    if (saleActivity != null) {
      rlSaleActivity.setVisibility(View.VISIBLE);
      vLine1_.setVisibility(View.VISIBLE);
      tvFreeShip.setText(StringFormat.buildLabeledSpan(saleActivity.getName(),
          "\n".concat(saleActivity.getDescription()),
          getResources().getColor(R.color.main_color),
          getResources().getColor(R.color.main_color)));
    } else {
      rlSaleActivity.setVisibility(View.GONE);
      vLine1_.setVisibility(View.GONE);
    }
  }

  /**
   * Clears any pending option before the request; the shared detailObserver handles the response.
   */
  void loadDetail() {
    selectedOption = null;
    quantity = 1;
    ApiServiceHolder.getApiService()
        .getProductDetails(commodityId, startTime)
        .compose(ioTransformer())
        .subscribe(detailObserver);
  }

  /**
   * Counts below 1 become 0 and hide the badge; values above 99 show as "99+", for example 150.
   * The fixed value is saved back to AppConfig for other screens.
   */
  private void updateCartBadge() {
    if (cartCount < 1) {
      cartCount = 0;
      tvCartNum.setVisibility(View.GONE);
    } else {
      tvCartNum.setVisibility(View.VISIBLE);
    }
    AppConfig.setState(cartCount);
    if (cartCount > 99) {
      tvCartNum.setText(String.valueOf(99).concat("+"));
    } else {
      tvCartNum.setText(String.valueOf(cartCount));
    }
  }

  /**
   * Needs selectedOption set, which onOptionsSelected does just before calling here. The animation
   * starts at once, so the badge goes up before the server answers.
   */
  public void addToCart() {

    ivItemCover.setVisibility(View.VISIBLE);
    ivItemCover.startAnimation(addToCartAnimation);

    DialogUtil.showDefaultWaitDialog(this);
    int productOptionId = selectedOption.getProductOptionId();
    Tracker.newBuilder().trackAddCart(String.valueOf(productOptionId));
    ApiServiceHolder.getApiService()
        .addToCart(commodityId, productOptionId, quantity, 0)
        .compose(ioTransformer())
        .subscribe(new ResultObserver<CartInfo>() {

          // Clears the selection once the request finishes, so the next add goes through the
          // dialog again.
          @Override public void onCompleted() {
            super.onCompleted();
            selectedOption = null;
            quantity = 1;
          }

          @Override public void onApiError(int code, String msg) {
            super.onApiError(code, msg);
            // Codes 101 and 102 show the server's message, and codes 801 to 803 reload the detail.
            // Code 100 shows a message with the number 50 filled in.
            switch (code) {
              case 100:
                Toaster.showToast(
                    MessageFormat.format(getString(R.string.OM_07_01_17), 50));
                break;
              case 101:
              case 102:
                Toaster.showToast(msg);
                break;
              case 801:
              case 802:
              case 803:
                loadDetail();
                break;
            }
            // Takes back the increase made when the animation started, for example from 3 to 2 for
            // a quantity of 1.
            if (cartCount > 0) {
              cartCount -= quantity;
              updateCartBadge();
            }
          }

          @Override public void onSuccess(CartInfo cartInfo) {
            FacebookEventLogger.create(CommodityDetailActivity.this)
                .logAddToCart(detail.getName(), String.valueOf(productOptionId), "product",
                    AppConfig.getCurrencyCode(), detail.getPrice());

            EventTracker.trackCartFrom(String.valueOf(productOptionId), "1");
            llAddToCartTips.setVisibility(View.VISIBLE);
            addTimer++;
            // Emits the current add count after eight seconds. For example, adds at 0 s and 3 s
            // make addTimer 2; the check at 8 s carries 1 and leaves the tips bar shown, and the
            // check at 11 s carries 2, hides it and resets the counter.
            Observable.just(addTimer)
                .delaySubscription(8, TimeUnit.SECONDS)
                .compose(CommodityDetailActivity.this.ioTransformer())
                .subscribe(aLong -> checkAddTimer(aLong));
            Toaster.showToast(R.string.OM_07_01_16);
          }

          private void checkAddTimer(Integer aLong) {
            Logger.logDebug("aLong = " + aLong + "   -- addTimer= " + addTimer);
            if (aLong >= addTimer) {
              llAddToCartTips.setVisibility(View.GONE);
              addTimer = 0;
              Logger.logDebug("llAddToCartTips   aLong = " + aLong + "   -- addTimer= " + addTimer);
            }
          }
        });
  }
}
