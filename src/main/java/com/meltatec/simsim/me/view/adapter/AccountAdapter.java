/*
 * Drives the account page list: a profile header at position 0, an options block at position 1,
 * then one product card per recommended commodity. getItemViewType maps positions to types 100,
 * 101 and 102, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it.
 * Binding reads three pieces of shared state: the user, the order status counts and the commodity
 * list, each replaced through a setter that rebinds every row. Account rows go through
 * requireLogin, which navigates only when the session has a token. Product taps and follow toggles
 * reach subclasses through empty protected hooks.
 */
package com.meltatec.simsim.me.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.me.model.javabean.OrderStatusNum;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.simsim.me.view.activity.ContactUsActivity;
import com.meltatec.simsim.me.view.activity.FAQActivity;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;
import com.meltatec.simsim.me.view.activity.MyWishlistActivity;
import com.meltatec.simsim.me.view.activity.RateUsAndFeedbackActivity;
import com.meltatec.simsim.me.view.activity.ShippingAddressActivity;
import com.meltatec.simsim.me.view.activity.WalletActivity;
import com.meltatec.simsim.me.view.activity.WebShowActivity;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.SingleTagLayout;
import com.meltatec.widget.drv.DragLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class AccountAdapter extends RecyclerView.Adapter {

  /**
   * Null until setUser is called. While it is null, the profile header falls back to the name and
   * avatar cached in UserSession, and the coupon badge is left untouched.
   */
  private User user;
  /**
   * Starts as a fresh OrderStatusNum so the header and options rows can bind before setOrderStatus
   * supplies real counts.
   */
  private OrderStatusNum orderStatus;

  /**
   * Starts with an empty commodity list, so the list shows only the two fixed rows until
   * setCommodities is called.
   */
  protected AccountAdapter(Context context) {
    this(context, new ArrayList<>());
  }

  private AccountAdapter(Context context, List<CommodityRecommendBean> commodities) {
    this(context, commodities, new OrderStatusNum());
  }

  private AccountAdapter(Context context, List<CommodityRecommendBean> commodities, OrderStatusNum orderStatus) {
    this.context = context;
    this.commodities = commodities;
    this.orderStatus = orderStatus;
  }

  /**
   * Header holder. Its fields are filled by ButterKnife.bind in the constructor, so every id below
   * must exist inside the view passed in.
   */
  static class Profile extends RecyclerView.ViewHolder{
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_account_setting)
    TextView tvAccountSetting;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_unpaid)
    RelativeLayout rlUnpaid;
    @BindView(R.id.rl_preparing)
    RelativeLayout rlPreparing;
    @BindView(R.id.rl_shipped)
    RelativeLayout rlShipped;
    @BindView(R.id.rl_reviews)
    RelativeLayout rlReviews;
    @BindView(R.id.tv_unpaid)
    TextView tvUnpaid;
    @BindView(R.id.tv_preparing)
    TextView tvPreparing;
    @BindView(R.id.tv_shipped)
    TextView tvShipped;
    @BindView(R.id.tv_reviews)
    TextView tvReviews;

    Profile(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  static class Options extends RecyclerView.ViewHolder{
    @BindView(R.id.rl_my_wishlist)
    RelativeLayout rlMyWishlist;
    @BindView(R.id.rl_shipping_address)
    RelativeLayout rlShippingAddress;
    @BindView(R.id.rl_my_coupon)
    RelativeLayout rlMyCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.rl_faq)
    RelativeLayout rlFaq;
    @BindView(R.id.rl_call_us)
    RelativeLayout rlCallUs;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    Options(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  /**
   * Product card holder. pgDesc and mTvDesc are alternatives, and bindRecommend shows exactly one
   * of them.
   */
  static class Recommend extends RecyclerView.ViewHolder{

    @BindView(R.id.iv_product_img) ImageView mIvProductImg;
    @BindView(R.id.pg_desc)  SingleTagLayout pgDesc;
    @BindView(R.id.tv_desc)  TextView mTvDesc;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R.id.tv_follow_num)
    TextView mIvFollowNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_off)
    TextView mTvOff;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.iv_sold_out) ImageView mIvSoldOut;

    public Recommend(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  @Override
  public int getItemCount() {
    // Two fixed rows plus one per commodity. With three commodities the list has five rows, and
    // positions 2 to 4 are products.
    return 2 + commodities.size();
  }

  /**
   * Public, and replaced wholesale by setCommodities. The adapter keeps the caller's list
   * reference itself, so the caller's later edits show up on the next rebind.
   */
  public List<CommodityRecommendBean> commodities;
  /**
   * Used for inflation, resources and starting activities, and cast to an Activity in
   * requireLogin.
   */
  Context context;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The type comes from the position alone, so each cast below matches the holder that
    // onCreateViewHolder built for that type.
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 100:
        bindProfile((Profile) holder);
        break;
      case 101:
        bindOptions((Options) holder);
        break;
      default:
        Recommend viewHolder = (Recommend) holder;
        // Product rows start after the two fixed rows, so position 2 reads commodity 0.
        CommodityRecommendBean bean = commodities.get(position - 2);
        bindRecommend(viewHolder, bean, position);
        break;
    }
  }

  /**
   * Hides the badge for counts below 1, shows the number for 1 to 99, and shows the _99_more
   * string above that. For example, 0 hides the badge, 42 shows "42", and 150 shows the capped
   * text.
   */
  void setCountText(TextView textView, int count) {
    if (count < 1) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      if (count > 99) {
        textView.setText(context.getString(R.string._99_more));
      } else {
        textView.setText(String.valueOf(count));
      }
    }
  }


  private void bindProfile(Profile holder) {
    // Listeners are set again on every bind; they capture only the adapter, not the holder or its
    // position.
    holder.rlMyOrder.setOnClickListener(this::onMyOrderClick);
    holder.rlUnpaid.setOnClickListener(this::onUnpaidClick);
    holder.rlPreparing.setOnClickListener(this::onPreparingClick);
    holder.rlShipped.setOnClickListener(this::onShippedClick);
    holder.rlReviews.setOnClickListener(this::onReviewsClick);
    holder.tvAccountSetting.setOnClickListener(this::onAccountSettingClick);

    // Counts are applied before the login check so that, without a token, the branch below can
    // override their visibility.
    setCountText(holder.tvUnpaid, orderStatus.getUnpaid());
    setCountText(holder.tvPreparing, orderStatus.getPreparing());
    setCountText(holder.tvShipped, orderStatus.getShipped());
    setCountText(holder.tvReviews, orderStatus.getReviews());
    // An empty or null token means logged out: the default avatar is shown, with no name and no
    // settings link.
    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
      holder.ivAvatar.setImageResource(R.drawable.img_default);
      holder.tvUserName.setVisibility(View.GONE);
      holder.tvAccountSetting.setVisibility(View.GONE);
      holder.tvUnpaid.setVisibility(View.GONE);
      holder.tvPreparing.setVisibility(View.GONE);
      holder.tvShipped.setVisibility(View.GONE);
    } else {
      // A fetched User takes precedence over the session cache. Both paths make the name and
      // settings link visible again after a logged-out bind of the same holder.
      if (user != null) {
        ImageLoader.loadTransformed(holder.ivAvatar, user.getHeadimgurl(), R.drawable.img_default);
        holder.tvUserName.setVisibility(View.VISIBLE);
        holder.tvAccountSetting.setVisibility(View.VISIBLE);
        holder.tvUserName.setText(user.getDisplayName());
      } else {
        ImageLoader.loadTransformed(holder.ivAvatar, UserSession.getInstance().getHeadImageUrl(), R.drawable.img_default);
        holder.tvUserName.setVisibility(View.VISIBLE);
        holder.tvAccountSetting.setVisibility(View.VISIBLE);
        holder.tvUserName.setText(UserSession.getInstance().getDisplayName());
      }

    }
  }

  private void bindOptions(Options holder) {
    holder.rlMyWishlist.setOnClickListener(this::onMyWishlistClick);
    holder.rlShippingAddress.setOnClickListener(this::onShippingAddressClick);
    holder.rlWallet.setOnClickListener(this::onWalletClick);
    holder.rlMyCoupon.setOnClickListener(this::onMyCouponClick);
    holder.rlFaq.setOnClickListener(this::onFaqClick);
    holder.rlFeedback.setOnClickListener(this::onFeedbackClick);
    holder.rlCallUs.setOnClickListener(this::onCallUsClick);
    holder.rlAbout.setOnClickListener(this::onAboutClick);
    // With a token but no User yet, the coupon badge keeps whatever state the recycled view
    // already had.
    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
      holder.tvCoupon.setVisibility(View.GONE);
    } else if (user != null) {
      setCountText(holder.tvCoupon, user.getCoupon_count());
    }

    // The recommendations heading appears only when at least one commodity is present.
    holder.tvRecommend.setVisibility(commodities.size() > 0 ? View.VISIBLE : View.GONE);

    float wallet = orderStatus.getWallet();
    String currencyUnits = orderStatus.getCurrencyUnits();
    holder.tvWallet.setText(StringFormat.formatFloatPrice(currencyUnits, wallet));
    // An amount of exactly zero is grey; any other amount, including a negative one, is pink.
    holder.tvWallet.setTextColor(wallet == 0 ? context.getResources().getColor(R.color.warmGrey) : context.getResources().getColor(R.color.redPink));
  }

  /**
   * Each setter stores the value and rebinds all rows, so every call also re-fires the exposure
   * events of the product cards being shown.
   */
  public void setOrderStatus(OrderStatusNum orderStatus){
    this.orderStatus = orderStatus;
    notifyDataSetChanged();
  }

  public void setUser(User user) {
    this.user = user;
    notifyDataSetChanged();
  }

  public void setCommodities(List<CommodityRecommendBean> commodities) {
    this.commodities = commodities;
    notifyDataSetChanged();
  }

  /**
   * Fills one product card from its bean. Each branch sets visibility on both alternatives, so a
   * recycled card does not keep the previous product's layout.
   */
  private void bindRecommend(final Recommend recommend, final CommodityRecommendBean bean, int position) {
    ImageLoader.load(recommend.mIvProductImg,bean.getImage(),R.drawable.avatar_pd_about);
    String currencyUnits = bean.getCurrency_units();
    List<String> nameTags = bean.getNameTag();
    // Tags take precedence over the plain name; a null or empty tag list falls back to the name
    // text.
    if (nameTags != null && !nameTags.isEmpty()) {
      recommend.mTvDesc.setVisibility(View.GONE);
      recommend.pgDesc.setVisibility(View.VISIBLE);
      recommend.pgDesc.setTags(nameTags);
    } else {
      recommend.mTvDesc.setVisibility(View.VISIBLE);
      recommend.pgDesc.setVisibility(View.GONE);
      recommend.mTvDesc.setText(bean.getName());
    }
    recommend.mTvPrice.setText(StringFormat.formatPriceWithSymbol(currencyUnits, bean.getPrice()));

    // A total of zero or below is shown as "0".
    recommend.mIvFollowNum.setText(bean.getWishlist_total() > 0 ? String.valueOf(bean.getWishlist_total()) : "0");
    // Only status 1 hides the sold-out badge; status 0 or 2, for example, shows it.
    recommend.mIvSoldOut.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
    recommend.mIvFollow.setImageResource(bean.isIs_wish() ? R.drawable.icon_follow_about_selected : R.drawable.icon_follow_about);
    recommend.mIvFollowNum.setTextColor(bean.isIs_wish() ? context.getResources().getColor(R.color.mainBrown) : context.getResources().getColor(R.color.warmGrey));
    int disPercent = bean.getDiscount();
    // The plain price is used only when the discount is 0 and the flag is not 1. Flag 1 forces the
    // flash sale badge even with a discount of 0.
    if (disPercent == 0 && bean.getFlag() != 1) {
      recommend.mTvOff.setVisibility(View.GONE);
      recommend.mTvOriginalPrice.setVisibility(View.GONE);
      recommend.mTvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
    } else {
      if (bean.getFlag() == 1) {
        recommend.mTvOff.setVisibility(View.VISIBLE);
        recommend.mTvOff.setText("");
        recommend.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
      } else {
        recommend.mTvOff.setVisibility(View.VISIBLE);
        // A discount of 25 renders as "-25%".
        recommend.mTvOff.setText("-".concat(String.valueOf(disPercent)).concat("%"));
        recommend.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
      }

      recommend.mTvOriginalPrice.setVisibility(View.VISIBLE);
      // The struck-through value is the bean's special field, shown as a plain number without the
      // currency formatting used for the price.
      recommend.mTvOriginalPrice.setText(String.valueOf(bean.getSpecial()));
      // setFlags replaces all paint flags, so anti-aliasing is set together with strike-through.
      recommend.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      recommend.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
    }
    int productId = bean.getProduct_id();

    // Toggles follow state locally. The bean is changed in place and the card's views are updated
    // directly without rebinding, so the new state survives later rebinds.
    recommend.mIvFollow.setOnClickListener(view -> {
      int wishlist_total = bean.getWishlist_total();
      boolean isWish = !bean.isIs_wish();
      bean.setIs_wish(isWish);
      if (isWish) {
        wishlist_total++;
        recommend.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
        recommend.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
      } else {
        // Unfollowing clamps at zero: a total of 0 would become -1 and is reset to 0.
        wishlist_total--;
        if (wishlist_total < 0) {
          wishlist_total = 0;
        }
        recommend.mIvFollow.setImageResource(R.drawable.icon_follow_about);
        recommend.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
      }
      bean.setWishlist_total(wishlist_total);
      recommend.mIvFollowNum.setText(String.valueOf(wishlist_total));
      // The like event sends "1" for a follow and "-1" for an unfollow before the subclass hook is
      // called.
      EventTracker.trackLike(String.valueOf(productId), isWish ? "1" : "-1");
      onFollowChanged(productId, isWish);
    });
    // Runs on every bind of this card, so one product can be reported several times as it scrolls
    // back into view or the data is refreshed.
    EventTracker.trackExpFrom(String.valueOf(productId), "4");
    recommend.itemView.setOnClickListener(v -> onRecommendClick(productId, v));
  }

  /**
   * Empty hooks that subclasses override; apart from the local follow toggle, the adapter itself
   * does nothing on these events.
   */
  protected void onFollowChanged(int goodsId, boolean isWish) {
  }

  protected void onRecommendSelected(int productId) {
  }

  protected void onAccountSettings() {
  }

  /**
   * The clicked view is ignored; only the product id is forwarded.
   */
  private void onRecommendClick(int goodsId, View v) {
    onRecommendSelected(goodsId);
  }

  /**
   * Type 100 wraps a DragLayout built in code rather than an inflated layout. Any type other than
   * 100 or 101 gets a product card.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    switch (viewType) {
      case 100:
        DragLayout dragLayout = new DragLayout(context);
        return new Profile(dragLayout);
      case 101:
        View view = inflater.inflate(R.layout.item_account_options, parent, false);
        return new Options(view);
      default:
        View recommendView = inflater.inflate(R.layout.item_product_list, parent, false);
        return new Recommend(recommendView);
    }
  }

  // 100: profile header, 101: account options, 102: recommended products
  @Override
  public int getItemViewType(int position) {
    // Only positions 0 and 1 are fixed; every later position is a product.
    switch (position) {
      case 0:
        return 100;
      case 1:
        return 101;
      default:
        return 102;
    }
  }

  /**
   * The account event is tracked before the login check, so taps by logged-out users are counted.
   * The four status rows below track nothing.
   */
  private void onMyOrderClick(View view) {
    EventTracker.trackAccount("1");
    requireLogin(this::openMyOrdersTab0);
  }

  /**
   * Each order row opens MyOrdersActivity on its own tab: orders 0, unpaid 1, preparing 2, shipped
   * 3, reviews 4.
   */
  private void onUnpaidClick(View view) {
    requireLogin(this::openMyOrdersTab1);
  }

  private void onPreparingClick(View view) {
    requireLogin(this::openMyOrdersTab2);
  }

  private void onShippedClick(View view) {
    requireLogin(this::openMyOrdersTab3);
  }

  private void onReviewsClick(View view) {
    requireLogin(this::openMyOrdersTab4);
  }

  private void openMyOrdersTab0() {
    MyOrdersActivity.start(context, 0);
  }

  private void openMyOrdersTab4() {
    MyOrdersActivity.start(context, 4);
  }

  private void openMyOrdersTab1() {
    MyOrdersActivity.start(context, 1);
  }

  private void openMyOrdersTab2() {
    MyOrdersActivity.start(context, 2);
  }

  private void openMyOrdersTab3() {
    MyOrdersActivity.start(context, 3);
  }

  /**
   * Account settings go straight to the subclass hook without any login check.
   */
  private void onAccountSettingClick(View view) {
    onAccountSettings();
  }

  /**
   * Tracking codes by row: orders 1, wallet 2, coupon 3, wishlist 4, address 5, FAQ 6, call us 7,
   * feedback 8.
   */
  private void onMyCouponClick(View view) {
    EventTracker.trackAccount("3");
    requireLogin(this::openMyCoupon);
  }

  private void onShippingAddressClick(View view) {
    EventTracker.trackAccount("5");
    requireLogin(this::openShippingAddress);
  }

  private void onMyWishlistClick(View view) {
    EventTracker.trackAccount("4");
    requireLogin(this::openMyWishlist);
  }

  private void onWalletClick(View view) {
    EventTracker.trackAccount("2");
    requireLogin(this::openWallet);
  }

  /**
   * The FAQ, feedback and contact rows open without requireLogin, so they work when logged out.
   */
  private void onFaqClick(View view) {
    EventTracker.trackAccount("6");
    FAQActivity.start(context);
  }

  private void onFeedbackClick(View view) {
    EventTracker.trackAccount("8");
    RateUsAndFeedbackActivity.start(context);
  }

  private void onCallUsClick(View view) {
    EventTracker.trackAccount("7");
    ContactUsActivity.start(context);
  }

  /**
   * Opens a language-specific story page in WebShowActivity, titled from a string resource.
   */
  private void onAboutClick(View view) {
    String url;
    // language "1" shows the English page, anything else the Arabic one
    switch (AppConfig.getUserLanguage()) {
      case "1":
        url = "http://pages.store.example/story/en-story.html?version=2.2.0";
        break;
      default:
        url = "http://pages.store.example/story/ar-story.html?version=2.2.0";
        break;
    }
    WebShowActivity.start(context, context.getString(R.string.OM_12_03_09), url);
  }

  private void openMyWishlist() {
    MyWishlistActivity.start(context);
  }

  private void openMyCoupon() {
    MyCouponActivity.start(context);
  }

  private void openShippingAddress() {
    ShippingAddressActivity.launchManage(context);
  }

  private void openWallet() {
    WalletActivity.Launcher.start(context);
  }

  /**
   * Runs the action at once when the session has a token. Otherwise it starts LoginActivity and
   * does not keep the action. The context must be an Activity here, or the cast fails.
   */
  public void requireLogin(Action0 action) {
    if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
      action.call();
    } else {
      LoginActivity.start(((Activity) context), "2", 10000, 2, 0);
    }
  }
}
