/*
 * Fills a RecyclerView with a free-gift page made of these rows in order: a header, a sign-in row
 * shown only when logged out, a gifts header, one row per gift, a recommendation title and one row
 * per recommended product. getItemViewType maps each position to one of six row types, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder turns the position into a gift
 * or recommendation index using HEAD_ITEM_COUNT, which must agree with loggedIn. Buy taps go to an
 * OnGiftApplyListener. Wish toggles edit the bean in place and then call the abstract
 * onWishChanged. setData and updateLoginState replace state and refresh the whole list.
 */
package com.meltatec.simsim.event.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseActivity;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.simsim.event.bean.GiftsBean;
import com.meltatec.simsim.me.view.activity.WebShowActivity;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.SingleTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because subclasses must supply onWishChanged.
 */
public abstract class FreeGiftAdapter extends RecyclerView.Adapter {

    private Context context;

    // Count of rows that are neither gifts nor recommendations
    private static int HEAD_ITEM_COUNT = 3;
    /**
     * View type values 100 to 105 are matched in getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int GIFT_HEAD = 100;

    public static final int GIFT_SIGN_IN = 101;
    public static final int GIFTS_HEAD = 102;
    private static final int GIFT_ITEM = 103;
    public static final int RECOMMEND_TITLE = 104;
    private static final int RECOMMEND_ITEM = 105;

    /**
     * Must be set through setGiftListener before any buy row is tapped, since onGiftApply calls it
     * without a null check.
     */
    private OnGiftApplyListener giftListener;

    /**
     * The constructor and updateData replace both lists with the caller's references; the adapter
     * does not copy them.
     */
    private List<GiftsBean> gifts = new ArrayList<>();
    private List<CommodityRecommendBean> recommendations = new ArrayList<>();

    /**
     * Decides whether the sign-in row exists; the constructor and updateLoginState set it.
     */
    private boolean loggedIn = true;
    /**
     * When true, gift buy areas are bound disabled; it is read only during bind.
     */
    private boolean buyDisabled = false;

    public FreeGiftAdapter(Context context, List<GiftsBean> gifts, List<CommodityRecommendBean> recommendationList, boolean loggedIn) {
        this.context = context;
        this.gifts = gifts;
        this.recommendations = recommendationList;
        this.loggedIn = loggedIn;
        // HEAD_ITEM_COUNT is static, so every instance reads the value written last. It is 3 when
        // logged in (header, gifts header, recommendation title) and 4 when logged out (the
        // sign-in row is added).
        HEAD_ITEM_COUNT = this.loggedIn ? 3 : 4;
    }

    @Override
    public int getItemCount() {
        // Example: logged in with 2 gifts and 5 recommendations gives 3 + 2 + 5 = 10 rows.
        return HEAD_ITEM_COUNT + gifts.size() + recommendations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.d("onBindViewHolder", "position = " + position + " -- getItemViewType  = " + getItemViewType(position));
        // GIFTS_HEAD has no case because its holder has nothing to bind. The instanceof checks
        // skip a holder whose class does not match the row type.
        switch (getItemViewType(position)) {
            case GIFT_HEAD:
                bindHead((HeadHolder) holder);
                break;
            case GIFT_SIGN_IN:
                if (holder instanceof CouponHolder) {
                    bindCoupon((CouponHolder) holder);
                }
                break;
            case GIFT_ITEM:
                // When logged out, HEAD_ITEM_COUNT is 4 and gifts begin at position 3, so 3 - 4 +
                // 1 also gives gifts[0].
                if (holder instanceof GiftHolder) {
                    // Gifts start after every head row except the title, so position 2 maps to
                    // gifts[0] when logged in.
                    bindGift((GiftHolder) holder, gifts.get(position - HEAD_ITEM_COUNT + 1));
                }
                break;
            case RECOMMEND_TITLE:
                if (holder instanceof RecommendTitleHolder) {
                    bindRecommendTitle((RecommendTitleHolder) holder);
                }
                break;
            case RECOMMEND_ITEM:
                // Recommendations follow the title. Logged in with 2 gifts, the first sits at
                // position 5, and 5 - 3 - 2 gives index 0. Logged out it sits at 6, and 6 - 4 - 2
                // also gives 0.
                if (holder instanceof RecommendHolder) {
                    bindRecommend((RecommendHolder) holder, recommendations.get(position - HEAD_ITEM_COUNT - gifts.size()));
                }
                break;
        }
    }


    /**
     * Replaces the listener that receives the product id of a gift whose buy area is tapped.
     */
    public void setGiftListener(OnGiftApplyListener listener) {
        this.giftListener = listener;
    }

    /**
     * Layout: 0 header, 1 gifts header, 2 to gifts.size() + 1 gifts, gifts.size() + 2 title, then
     * recommendations. With no gifts the title sits at position 2. When logged out, a sign-in row
     * at position 1 shifts every later row down by one.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return GIFT_HEAD;
        }
        if (!loggedIn) {
            if (position == 1) {
                return GIFT_SIGN_IN;
            }
            // Shifting the position down by one lets the checks below use the logged-in layout.
            position--;
        }
        if (position == 1) {
            return GIFTS_HEAD;
        }
        // Example with 3 gifts: positions 2, 3 and 4 are gifts, 5 is the title, and 6 onward are
        // recommendations.
        if (position > 1 && position < gifts.size() + 2) {
            return GIFT_ITEM;
        }
        if (position == gifts.size() + 2) {
            return RECOMMEND_TITLE;
        }

        // Every position past the recommendation title lands here.
        return RECOMMEND_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case GIFT_HEAD:
                View headView = inflater.inflate(R.layout.item_gift_head, parent, false);
                return new HeadHolder(headView);
            case GIFT_SIGN_IN:
                View giftView = inflater.inflate(R.layout.item_gift_coupon, parent, false);
                return new CouponHolder(giftView);
            case GIFTS_HEAD:
                View giftsHeadView = inflater.inflate(R.layout.item_gift_new_head, parent, false);
                return new NewHeadHolder(giftsHeadView);
            case GIFT_ITEM:
                View giftItemView = inflater.inflate(R.layout.item_gift_new, parent, false);
                return new GiftHolder(giftItemView);
            case RECOMMEND_TITLE:
                View recommendTitle = inflater.inflate(R.layout.item_gift_recommend_title, parent, false);
                return new RecommendTitleHolder(recommendTitle);
            case RECOMMEND_ITEM:
                View recommendItem = inflater.inflate(R.layout.item_product_list, parent, false);
                return new RecommendHolder(recommendItem);
        }
        // A view type outside the six constants falls back to a product row.
        View recommendItem = inflater.inflate(R.layout.item_product_list, parent, false);
        return new RecommendHolder(recommendItem);
    }

    /**
     * Header row; clicks on vRule open the rules page.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.v_rule)
        View vRule;

        HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sign-in row; ivGetIt is the icon that bindCoupon pulses.
     */
    static class CouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.iv_get_it)
        ImageView ivGetIt;

        CouponHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gifts header row: it has no bound views, so ButterKnife is not called.
     */
    static class NewHeadHolder extends RecyclerView.ViewHolder {
        NewHeadHolder(View view) {
            super(view);
        }
    }

    /**
     * ButterKnife.bind fills these fields from the row view in the constructor.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_special)
        TextView tvSpecial;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_buy)
        LinearLayout llBuy;

        GiftHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Recommendation title row: it has no bound views, so ButterKnife is not called.
     */
    static class RecommendTitleHolder extends RecyclerView.ViewHolder {

        RecommendTitleHolder(View view) {
            super(view);
        }
    }

    /**
     * Product card for one recommendation; mIvFollowNum is a TextView that shows the wish count.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_img)
        ImageView mIvProductImg;
        @BindView(R.id.tv_off)
        TextView mTvOff;
        @BindView(R.id.pg_desc)
        SingleTagLayout pgDesc;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.iv_follow)
        ImageView mIvFollow;
        @BindView(R.id.tv_follow_num)
        TextView mIvFollowNum;
        @BindView(R.id.iv_sold_out)
        ImageView mIvSoldOut;

        public RecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every public setter goes through here. HEAD_ITEM_COUNT must be recomputed before
     * notifyDataSetChanged, or positions would be mapped with the old head count.
     */
    private void updateData(List<CommodityRecommendBean> recommendations, List<GiftsBean> gifts, boolean loggedIn) {
        this.gifts = gifts;
        this.recommendations = recommendations;
        this.loggedIn = loggedIn;
        HEAD_ITEM_COUNT = this.loggedIn ? 3 : 4;
        notifyDataSetChanged();
    }

    private void bindHead(HeadHolder holder) {
        // Runs on every bind, so a recycled holder gets its listener set again.
        holder.vRule.setOnClickListener(this::onRulesClick);
    }

    private void bindCoupon(CouponHolder holder) {
        // Scales the icon between 85% and 115% around its centre, reversing on each 260 ms pass
        // with no end, so it keeps pulsing. Each bind starts a new animation.
        ScaleAnimation animation = new ScaleAnimation(0.85f, 1.15f,
                0.85f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(260);
        holder.ivGetIt.startAnimation(animation);
        // The whole row leads to login, but onLoginClick does nothing once logged in.
        holder.itemView.setOnClickListener(this::onLoginClick);
    }

    private void bindGift(GiftHolder holder, GiftsBean gift) {
        ImageLoader.load(holder.image, gift.getImage(), R.drawable.avatar_pd_about);
        // tvSpecial shows the gift's normal price struck through, while tvPrice shows zero in the
        // gift's currency.
        holder.tvSpecial.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSpecial.setText(String.valueOf(gift.getPrice()));
        holder.tvPrice.setText(StringFormat.formatFloatPrice(gift.getCurrency_units(), 0.0f));
        // A no-op listener makes the row clickable, so taps outside the buy area do nothing.
        holder.itemView.setOnClickListener(FreeGiftAdapter::ignoreClick);
        // buyDisabled is read at bind time, so setBuyDisabled shows only on rows bound afterwards.
        holder.llBuy.setEnabled(!buyDisabled);
        holder.llBuy.setOnClickListener(v -> onGiftApply(gift, v));
    }

    private void bindRecommendTitle(RecommendTitleHolder holder) {
    }

    private void bindRecommend(RecommendHolder holder, CommodityRecommendBean recommend) {
        ImageLoader.load(holder.mIvProductImg, recommend.getImage(), R.drawable.avatar_pd_about);
        String currency_units = recommend.getCurrency_units();
        List<String> nameTags = recommend.getNameTag();
        // Non-empty name tags replace the plain name. Both branches set both visibilities because
        // holders are reused.
        if (nameTags != null && !nameTags.isEmpty()) {
            holder.mTvDesc.setVisibility(View.GONE);
            holder.pgDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setTags(nameTags);
        } else {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setVisibility(View.GONE);
            holder.mTvDesc.setText(recommend.getName());
        }
        holder.mTvPrice.setText(StringFormat.formatFloatPrice(currency_units, recommend.getPrice()));

        // A total of zero or below is shown as 0.
        if (recommend.getWishlist_total() > 0) {
            holder.mIvFollowNum.setText(String.valueOf(recommend.getWishlist_total()));
        } else {
            holder.mIvFollowNum.setText("0");
        }
        // The sold-out mark is hidden only for status 1.
        holder.mIvSoldOut.setVisibility(recommend.getStatus() == 1 ? View.GONE : View.VISIBLE);
        if (recommend.isIs_wish()) {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        int discount_percentage = recommend.getDiscount();
        // Flag 1 shows the flash-sale badge with no text and takes precedence over any discount.
        // Otherwise a discount of 25 shows "-25%", and a discount of 0 hides the badge and the
        // struck price.
        if (recommend.getFlag() == 1) {
            holder.mTvOff.setVisibility(View.VISIBLE);
            holder.mTvOff.setText("");
            holder.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText(String.valueOf(recommend.getSpecial()));
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        } else {
            if (discount_percentage == 0) {
                holder.mTvOff.setVisibility(View.GONE);
                holder.mTvOriginalPrice.setVisibility(View.GONE);
                holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
            } else {
                holder.mTvOff.setVisibility(View.VISIBLE);
                holder.mTvOff.setText("-".concat(String.valueOf(discount_percentage)).concat("%"));
                holder.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
                holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                holder.mTvOriginalPrice.setText(String.valueOf(recommend.getSpecial()));
                holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
            }
        }
        int productId = recommend.getProduct_id();
        // Captures this bind's bean and holder; the toggle edits both directly.
        holder.mIvFollow.setOnClickListener(v -> onWishClick(recommend, holder, productId, v));
        // An exposure event is sent on each bind, so a row scrolled back into view sends it again.
        EventTracker.trackExpFrom(String.valueOf(productId), "4");
        holder.itemView.setOnClickListener(v -> openCommodityDetail(productId, v));
    }

    /**
     * Called after the bean and row already show the new state; add is true when the product was
     * added to the wish list.
     */
    protected abstract void onWishChanged(int productId, boolean add);

    /**
     * Toggles is_wish on the bean and adjusts its total, never letting it drop below 0. For
     * example, a total of 5 that is not wished becomes 6, and a wished total of 0 stays 0. Views
     * change in place without a notify, then a like event with 1 or -1 is sent before
     * onWishChanged.
     */
    private void onWishClick(CommodityRecommendBean recommend, RecommendHolder holder, int productId, View view) {
        int wishList = recommend.getWishlist_total();
        boolean add = true;
        if (recommend.isIs_wish()) {
            recommend.setIs_wish(false);
            wishList--;
            add = false;
            if (wishList < 0) {
                wishList = 0;
            }
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        } else {
            recommend.setIs_wish(true);
            wishList++;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        }

        recommend.setWishlist_total(wishList);
        holder.mIvFollowNum.setText(String.valueOf(wishList));
        EventTracker.trackLike(String.valueOf(productId), add ? "1" : "-1");
        onWishChanged(productId, add);
    }

    private void openCommodityDetail(int productId, View view) {
        CommodityDetailActivity.start(context, productId, "freeGift");
    }

    /**
     * Keeps the current login state and replaces both lists.
     */
    public void setData(List<CommodityRecommendBean> recommendations, List<GiftsBean> gifts) {
        updateData(recommendations, gifts, loggedIn);
    }

    /**
     * Keeps the current lists; changing the login state adds or removes the sign-in row and shifts
     * every later row.
     */
    public void updateLoginState(boolean loggedIn) {
        updateData(recommendations, gifts, loggedIn);
    }

    private void onLoginClick(View view) {
        if (!loggedIn) {
            // The context is cast to BaseActivity, so the adapter must be built with a
            // BaseActivity for this tap to work.
            LoginActivity.start((BaseActivity) context, "5", 10000, 4, 0);
        }
    }

    private static void ignoreClick(View view) {
    }

    private void onGiftApply(GiftsBean gift, View view) {
        // Passes only the gift's product id to the listener.
        giftListener.applyGift(gift.getProduct_id());
    }

    private void onRulesClick(View view) {
        String url = "http://pages.store.example/giftrules/en-rules.html";
        // Language code "3" picks the second rules page; every other code gets the first.
        if (AppConfig.getUserLanguage().equals("3")) {
            url = "http://pages.store.example/giftrules/ar-rules.html";
        }
        WebShowActivity.start(context, context.getString(R.string.OM_22_01_02), url);
    }

    /**
     * Takes effect only when rows are next bound, since it does not notify.
     */
    public void setBuyDisabled(boolean disabled) {
        this.buyDisabled = disabled;
    }

    /**
     * Implemented by the host to apply a gift when its buy area is tapped.
     */
    public interface OnGiftApplyListener {
        /**
         * apply a gift by product id
         *
         * @param productId product id
         */
        void applyGift(int productId);
    }
}
