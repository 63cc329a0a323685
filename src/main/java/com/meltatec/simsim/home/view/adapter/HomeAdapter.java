/*
 * Turns a list of HomeBean modules into the rows of a RecyclerView home feed. Each bean's item
 * type picks both the holder and layout built in onCreateViewHolder and the branch that fills it
 * in onBindItem, which reads images, prices and tags from the module's content list by fixed
 * index. Taps go through small private handlers to the ItemListener given to setListener, and most
 * binds and taps also send impression or tap events to EventTracker. When the user language is
 * "3", the banner shows its pages reversed and scrolls the other way. BannerHolder keeps one Rx
 * interval that turns the banner every three seconds, restarted on bind, attach and touch release
 * and stopped on detach or touch.
 */
package com.meltatec.simsim.home.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.adapter.IndicatorAdapter;
import com.meltatec.simsim.home.model.javabean.HomeBean;
import com.meltatec.simsim.home.model.javabean.HomeItem;
import com.meltatec.simsim.home.model.javabean.ProductBean;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.RatioImageView;
import com.meltatec.widget.SingleTagLayout;
import com.galdelix.omlibrary.DownTimerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeAdapter extends BaseRecyclerAdapter<HomeBean, RecyclerView.ViewHolder> {
    /**
     * Receives every tap from the rows. Set it through setListener before rows can be tapped: the
     * banner click checks it for null, but the other handlers call it directly. It is also handed
     * down to the child adapters of the flash sale and category rows on each bind.
     */
    private ItemListener listener;
    /**
     * Passed to the countdown of each flash sale row when that row is bound, so a new listener
     * reaches only rows bound after it is set.
     */
    private DownTimerTextView.TimerListener timerListener;

    /**
     * A null or empty background_color falls back to white, and surrounding spaces are trimmed
     * before parsing, so " #ff0000 " becomes "#ff0000" and parses to red. Any other text that
     * Color.parseColor does not accept makes it throw IllegalArgumentException during binding.
     */
    private int parseBackgroundColor(HomeBean homeBean) {
        String bgColor = homeBean.getBackground_color();
        if (TextUtils.isEmpty(bgColor))
            bgColor = "#ffffff";
        bgColor = bgColor.trim();
        return Color.parseColor(bgColor);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setTimerListener(DownTimerTextView.TimerListener listener) {
        this.timerListener = listener;
    }

    /**
     * A missing bean maps to type 9, which onCreateViewHolder has no case for, so the row gets the
     * plain statement layout; onBindItem then returns early for the same null bean. Every other
     * row uses the type the bean reports.
     */
    @Override
    public int getItemViewType(int position) {
        HomeBean homeBean = getItem(position);
        if (homeBean == null) return 9;
        return homeBean.getItemType();
    }

    /**
     * Types 1, 18 and 22 share ImageHolder on the same image layout, 2 and 19 share GuideHolder,
     * 20 and 21 share one category layout while 27 puts CategoryHolder on a different one, and 24
     * and 25 share ActivityHolder. Any type not listed, such as 9, 11 to 15, 23 or anything above
     * 28, falls to the default statement row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ImageView imageView;
        switch (viewType) {
            case 0:
                return new BannerHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
            case 1:
                return new ImageHolder(inflater.inflate(R.layout.item_home_image, parent, false));
            case 2:
                return new GuideHolder(inflater.inflate(R.layout.item_home_guide, parent, false));
            case 3:
                return new FlashSaleHolder(inflater.inflate(R.layout.item_home_flash_sale, parent, false));
            case 4:
                return new TitleHolder(inflater.inflate(R.layout.item_home_title, parent, false));
            case 5:
                return new BigSmallHolder(inflater.inflate(R.layout.item_home_big_small, parent, false));
            case 6:
                return new TwoImageHolder(inflater.inflate(R.layout.item_home_two, parent, false));
            case 7:
                return new ThereColorHolder(inflater.inflate(R.layout.item_home_three_color, parent, false));
            case 8:
                return new ThereWhiteHolder(inflater.inflate(R.layout.item_home_three_white, parent, false));
            case 10:
                return new AboutMomHolder(inflater.inflate(R.layout.item_home_about_mom, parent, false));
            case 16:
                return new TextTitleHolder(inflater.inflate(R.layout.item_home_text_title, parent, false));
            case 17:
                return new RecommendViewHolder(inflater.inflate(R.layout.item_home_three_recommend, parent, false));
            case 18:
                return new ImageHolder(inflater.inflate(R.layout.item_home_image, parent, false));
            case 19:
                return new GuideHolder(inflater.inflate(R.layout.item_home_guide, parent, false));
            case 20:
            case 21:
                return new CategoryHolder(inflater.inflate(R.layout.item_home_category, parent, false));
            case 22:
                return new ImageHolder(inflater.inflate(R.layout.item_home_image, parent, false));
            case 24:
                return new ActivityHolder(inflater.inflate(R.layout.item_home_activity, parent, false));
            case 25:
                // Type 25 has no layout file: a full-width ImageView whose height is the base120dp
                // dimension is built in code. It is given the id iv_image so that ActivityHolder's
                // findViewById, which also matches the view it is called on, finds the ImageView
                // itself.
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelOffset(R.dimen.base120dp)));
                imageView.setId(R.id.iv_image);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return new ActivityHolder(imageView);
            case 26:
                return new FreeHolder(inflater.inflate(R.layout.item_home_free, parent, false));
            case 27:
                return new CategoryHolder(inflater.inflate(R.layout.item_home_category_new, parent, false));
            case 28:
                return new NewBestHolder(inflater.inflate(R.layout.item_home_new_best, parent, false));
            default:
                // RecyclerView.ViewHolder is abstract, so the empty braces make an anonymous
                // subclass; this row binds nothing and onBindItem's default branch leaves it
                // untouched.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_statement, parent, false)) {
                };
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        final HomeBean homeBean = getItem(position);
        if (homeBean == null) return;
        final List<HomeItem> items = homeBean.getModule().getContent();
        HomeItem homeItem0;
        HomeItem homeItem1;
        switch (getItemViewType(position)) {
            case 0:
                final BannerHolder bannerHolder = (BannerHolder) holder;
                // The banner reports the module as a whole with an empty image, before any page is
                // shown.
                EventTracker.trackPushId(homeBean.getRecommend_id(), "2", "");
                List<String> images = new ArrayList<>();
                for (final HomeItem item1 : items) {
                    images.add(item1.getImage());
                }
                // For language "3" the page images are reversed; the click mapping, indicator
                // direction, start page and auto scroll direction below all follow the same check.
                if (AppConfig.getUserLanguage().equals("3")) {
                    Collections.reverse(images);
                }
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(images, context) {

                    @Override
                    protected void onBannerClick(int position) {
                        // A tap on a page is ignored while no listener is set. Otherwise the item
                        // is opened and a tap event is sent under the module's recommend id with
                        // that item's image.
                        if (listener != null) {
                            // The pages may be shown reversed, so map the page back to its item
                            HomeItem homeItem = AppConfig.getUserLanguage().equals("3") ? items.get(count - 1 - position) : items.get(position);
                            trackItemClick(homeItem, homeBean.getRecommend_id(), homeItem.getImage());
                        }
                    }

                    @Override
                    protected int getPlaceholderResId() {
                        return R.drawable.avatar_banner;
                    }
                };
                bannerHolder.bannerPager.setAdapter(bannerPagerAdapter);
                // onPageSelected takes the page number modulo this size, so the banner needs at
                // least one item; an empty list would divide by zero when a page is selected.
                final int size = items.size();
                // The third argument reverses the layout for language "3", so the indicator dots
                // run in the same direction as the reversed pages.
                bannerHolder.pointsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, AppConfig.getUserLanguage().equals("3")));
                final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(context, 0, size);
                bannerHolder.pointsList.setAdapter(indicatorAdapter);
                // A recycled holder keeps the listeners from its earlier binds; clearing them
                // first stops an older listener from driving an indicator adapter that is no
                // longer shown.
                bannerHolder.bannerPager.clearOnPageChangeListeners();
                bannerHolder.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Maps the large virtual page number to a dot: with 4 items, page 40001
                        // selects dot 40001 % 4 = 1.
                        indicatorAdapter.setSelectedIndex(position % size);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Start far from both ends so the banner can keep looping in either direction
                if (AppConfig.getUserLanguage().equals("3")) {
                    // With 5 items this starts on page 49999, and 49999 % 5 = 4 selects the last
                    // dot; auto scroll then counts downward from here.
                    bannerHolder.bannerPager.setCurrentItem(size * 10000 - 1);
                } else {
                    // With 5 items this starts on page 50000, and 50000 % 5 = 0 selects the first
                    // dot; auto scroll then counts upward.
                    bannerHolder.bannerPager.setCurrentItem(size * 10000);
                }
                // Restarting here resets the three-second delay for the newly bound banner;
                // startAutoScroll cancels any interval already running, so only one is active per
                // holder.
                bannerHolder.startAutoScroll();
                return;
            case 1:
                final ImageHolder imageHolder = (ImageHolder) holder;
                // Integer.MIN_VALUE for both sides asks Glide 3 for the bitmap at its original
                // size instead of the view's size. The bitmap is then set on the view directly
                // from onResourceReady rather than through Glide's view target.
                Glide.with(context).load(items.get(0).getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                       int width= bitmap.getWidth();
                        Log.e("-----", "onResourceReady: "+bitmap.getHeight()+"  "+width );
                        imageHolder.ivImage.setImageBitmap(bitmap);
                    }

                });
                return;
            case 2:
                GuideHolder guideHolder = (GuideHolder) holder;
                HomeItem item;
                // A user without a token, or a bean whose new_user_get_gift is 0, sees the first
                // content item with a tracked click and an impression; a signed-in user with the
                // gift flag set sees the second item with an untracked click, so that branch needs
                // two entries.
                if (UserSession.getInstance().isTokenEmpty() || homeBean.getNew_user_get_gift() == 0) {
                    item = homeBean.getModule().getContent().get(0);
                    guideHolder.image.setOnClickListener(v -> onItemImageClick(item, v));
                    EventTracker.trackPushId(homeBean.getRecommend_id(), "2", item.getImage());
                } else {
                    item = items.get(1);
                    guideHolder.image.setOnClickListener(v -> onItemClick(item, v));
                }
                ImageLoader.load(guideHolder.image, item.getImage(), R.drawable.avatar_gift);
                return;
            case 3:
                final FlashSaleHolder holder0 = (FlashSaleHolder) holder;
                holder0.itemView.setBackgroundColor(parseBackgroundColor(homeBean));
                holder0.productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // refresh_time is in seconds and the clock in milliseconds, hence the factor 1000:
                // a refresh time of 500 s with the clock at 200000 ms gives the timer 300000 ms. A
                // refresh time already past gives a negative value.
                long timeStamp = homeBean.getRefresh_time();
                long time = timeStamp * 1000 - System.currentTimeMillis();
                holder0.countdownTimer.setTime(time);
                holder0.countdownTimer.start();
                holder0.countdownTimer.setTimerListener(timerListener);

                // A tap anywhere on the row opens the last content item and records a "title" tap
                // under the fixed id "3".
                holder.itemView.setOnClickListener(v -> {
                    listener.onItemClick(items.get(items.size() - 1));
                    EventTracker.trackTapId("3", "2", "title");
                });
                // A new child adapter is built on every bind and given the same listener, so taps
                // on its products reach this adapter's ItemListener.
                FlashSaleAdapter2 adapter = new FlashSaleAdapter2();
                holder0.productList.setAdapter(adapter);
                adapter.setListener(listener);
                adapter.setItems(items);
                break;
            case 4:
                final TitleHolder titleHolder = (TitleHolder) holder;
                ImageLoader.load(titleHolder.ivTitle,
                        homeBean.getModule().getHeader().getImg(), R.drawable.avatar_hometitle);
                return;
            case 5:
                final BigSmallHolder bigSmallHolder = (BigSmallHolder) holder;

                // The big image shows the first item and the small one the second. Note that the
                // impressions below are keyed by the module type, while the taps set by
                // bindItemClick are keyed by the recommend id.
                bindItemClick(homeBean, items.get(0), bigSmallHolder.ivBig);
                bindItemClick(homeBean, items.get(1), bigSmallHolder.ivSmall);
                ImageLoader.load(bigSmallHolder.ivBig, items.get(0).getImage());
                ImageLoader.load(bigSmallHolder.ivSmall, items.get(1).getImage());

                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(0).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(1).getImage());
                return;
            case 6:
                final TwoImageHolder twoImageHolder = (TwoImageHolder) holder;

                // Same pattern as type 5: the first two items fill the two images, each with a
                // tracked click and an impression keyed by the module type.
                bindItemClick(homeBean, items.get(0), twoImageHolder.ivFirst);
                bindItemClick(homeBean, items.get(1), twoImageHolder.ivSecond);
                ImageLoader.load(twoImageHolder.ivFirst, items.get(0).getImage());
                ImageLoader.load(twoImageHolder.ivSecond, items.get(1).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(0).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(1).getImage());
                return;
            case 7:
                final ThereColorHolder threeColorHolder = (ThereColorHolder) holder;
                // Three fixed slots, so the content list needs at least three items.
                bindItemClick(homeBean, items.get(0), threeColorHolder.ivFirst);
                bindItemClick(homeBean, items.get(1), threeColorHolder.ivSecond);
                bindItemClick(homeBean, items.get(2), threeColorHolder.ivThird);
                ImageLoader.load(threeColorHolder.ivFirst, items.get(0).getImage());
                ImageLoader.load(threeColorHolder.ivSecond, items.get(1).getImage());
                ImageLoader.load(threeColorHolder.ivThird, items.get(2).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(0).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(1).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(2).getImage());
                return;
            case 8:
                final ThereWhiteHolder threeWhiteHolder = (ThereWhiteHolder) holder;
                threeWhiteHolder.ivFirst.setOnClickListener(v -> onFirstItemClick(items, v));
                threeWhiteHolder.ivSecond.setOnClickListener(v -> onSecondItemClick(items, v));
                threeWhiteHolder.ivThird.setOnClickListener(v -> onThirdItemClick(items, v));

                // Each image gets a tracked click for its own item, in slot order first, second,
                // third, followed by the image load and one impression per slot.
                bindItemClick(homeBean, items.get(0), threeWhiteHolder.ivFirst);
                bindItemClick(homeBean, items.get(1), threeWhiteHolder.ivSecond);
                bindItemClick(homeBean, items.get(2), threeWhiteHolder.ivThird);
                ImageLoader.load(threeWhiteHolder.ivFirst, items.get(0).getImage());
                ImageLoader.load(threeWhiteHolder.ivSecond, items.get(1).getImage());
                ImageLoader.load(threeWhiteHolder.ivThird, items.get(2).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(0).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(1).getImage());
                EventTracker.trackPushId(String.valueOf(homeBean.getModule_type()), "2", items.get(2).getImage());
                return;
            case 10:
                final AboutMomHolder aboutMomHolder = (AboutMomHolder) holder;
                // Only the first item is shown; the row has no click handling and sends no
                // impression of its own.
                Glide.with(context).load(items.get(0).getImage()).into(aboutMomHolder.ivImage);
                return;
            case 16:
                final TextTitleHolder textTitleHolder = (TextTitleHolder) holder;
                Glide.with(context).load(homeBean.getModule().getHeader().getImg()).into(textTitleHolder.ivTitle);
                return;
            case 17:
                final RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                // The two products sit side by side: the first fills the views without a suffix
                // and the second fills those ending in 1.
                homeItem0 = items.get(0);
                homeItem1 = items.get(1);
                ImageLoader.load(recommendViewHolder.ivProductImg, homeItem0.getImage(), R.drawable.avatar_pd_about);
                ImageLoader.load(recommendViewHolder.ivProductImg1, homeItem1.getImage(), R.drawable.avatar_pd_about);
                recommendViewHolder.ivProductImg.setOnClickListener(v -> onProductTap(homeItem0, homeBean, v));
                recommendViewHolder.ivProductImg1.setOnClickListener(v -> onProductClick(homeItem1, homeBean, v));

                List<String> tagList = homeItem0.getNameTag();
                recommendViewHolder.pgDesc.setTags(tagList);
                tagList = homeItem1.getNameTag();
                recommendViewHolder.pgDesc1.setTags(tagList);
                // The heart icon and the count colour follow the product's wish state; both
                // branches set both so a recycled row never keeps the other product's look.
                if (homeItem0.isIs_wish()) {
                    recommendViewHolder.ivFollow.setImageResource(R.drawable.icon_follow_about_selected);
                    recommendViewHolder.tvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
                } else {
                    recommendViewHolder.ivFollow.setImageResource(R.drawable.icon_follow_about);
                    recommendViewHolder.tvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
                }
                if (homeItem1.isIs_wish()) {
                    recommendViewHolder.ivFollow1.setImageResource(R.drawable.icon_follow_about_selected);
                    recommendViewHolder.tvFollowNum1.setTextColor(context.getResources().getColor(R.color.mainBrown));
                } else {
                    recommendViewHolder.ivFollow1.setImageResource(R.drawable.icon_follow_about);
                    recommendViewHolder.tvFollowNum1.setTextColor(context.getResources().getColor(R.color.warmGrey));
                }
                // A total of zero or below is shown as "0": a total of -3 displays "0", and 12
                // displays "12".
                recommendViewHolder.tvFollowNum.setText(homeItem0.getWishlist_total() > 0 ? String.valueOf(homeItem0.getWishlist_total()) : "0");
                recommendViewHolder.tvFollowNum1.setText(homeItem1.getWishlist_total() > 0 ? String.valueOf(homeItem1.getWishlist_total()) : "0");
                String price0 = StringFormat.formatPriceWithSymbol(homeItem0.getCurrency_units(), homeItem0.getPrice());
                String price1 = StringFormat.formatPriceWithSymbol(homeItem1.getCurrency_units(), homeItem1.getPrice());
                int discount0 = homeItem0.getDiscount();
                int discount1 = homeItem1.getDiscount();
                // Flag 1 wins over any discount: the badge shows the flash sale art with no text.
                // Otherwise a discount of 0 hides the badge and the old price and shows the price
                // in black, and any other discount, say 20, shows "-20%" on the sale badge. In
                // both sale branches getSpecial is shown struck through as the old price.
                if (homeItem0.getFlag() == 1) {
                    recommendViewHolder.tvOff.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOff.setText("");
                    recommendViewHolder.tvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
                    recommendViewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOriginalPrice.setText(String.valueOf(homeItem0.getSpecial()));
                    // setFlags replaces all paint flags with strike-through plus anti-alias. When
                    // there is no sale the view is hidden, so a flag left over from a recycled row
                    // is never seen.
                    recommendViewHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    recommendViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
                } else if (discount0 == 0) {
                    recommendViewHolder.tvOff.setVisibility(View.GONE);
                    recommendViewHolder.tvOriginalPrice.setVisibility(View.GONE);
                    recommendViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
                } else {
                    recommendViewHolder.tvOff.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOff.setText("-" + discount0 + "%");
                    recommendViewHolder.tvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
                    recommendViewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOriginalPrice.setText(String.valueOf(homeItem0.getSpecial()));
                    recommendViewHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    recommendViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
                }
                // Same three-way choice as above, applied to the second product's views.
                if (homeItem1.getFlag() == 1) {
                    recommendViewHolder.tvOff1.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOff1.setText("");
                    recommendViewHolder.tvOff1.setBackgroundResource(R.drawable.img_flash_sale_angle);
                    recommendViewHolder.tvOriginalPrice1.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOriginalPrice1.setText(String.valueOf(homeItem1.getSpecial()));
                    recommendViewHolder.tvOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    recommendViewHolder.tvPrice1.setTextColor(context.getResources().getColor(R.color.price_color));
                }else if (discount1 == 0) {
                    recommendViewHolder.tvOff1.setVisibility(View.GONE);
                    recommendViewHolder.tvOriginalPrice1.setVisibility(View.GONE);
                    recommendViewHolder.tvPrice1.setTextColor(context.getResources().getColor(R.color.mainBlack));
                } else {
                    recommendViewHolder.tvOff1.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOff1.setText("-" + discount1 + "%");
                    recommendViewHolder.tvOff1.setBackgroundResource(R.drawable.img_sale_angle_list);
                    recommendViewHolder.tvOriginalPrice1.setVisibility(View.VISIBLE);
                    recommendViewHolder.tvOriginalPrice1.setText(String.valueOf(homeItem1.getSpecial()));
                    recommendViewHolder.tvOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    recommendViewHolder.tvPrice1.setTextColor(context.getResources().getColor(R.color.price_color));
                }
                // The price text is set after the branches, formatted with the product's currency
                // units; only its colour depends on the sale state.
                recommendViewHolder.tvPrice.setText(price0);
                recommendViewHolder.tvPrice1.setText(price1);
                // The wish taps send the item's wish state as it is at tap time, before any
                // change, together with the holder's current adapter position, which is -1 if the
                // row has been removed.
                recommendViewHolder.ivFollow.setOnClickListener(v -> onWishToggle(homeItem0, recommendViewHolder, v));
                recommendViewHolder.ivFollow1.setOnClickListener(v -> onWishClick(homeItem1, recommendViewHolder, v));
                // One exposure per product with source "6"; the break then also sends the module
                // impression.
                EventTracker.trackExpFrom(String.valueOf(homeItem0.getProductId()), "6");
                EventTracker.trackExpFrom(String.valueOf(homeItem1.getProductId()), "6");
                break;
            case 18:
                // Same layout as type 1, but Glide loads straight into the view, fitted to its
                // size.
                final ImageHolder fullImageHolder = (ImageHolder) holder;
                Glide.with(context).load(items.get(0).getImage()).into(fullImageHolder.ivImage);
                return;
            case 19:
                GuideHolder singleGuideHolder = (GuideHolder) holder;
                // Unlike type 2, this always shows the first item, with a tracked click and an
                // impression, regardless of sign-in state.
                bindItemClick(homeBean, items.get(0), singleGuideHolder.image);
                ImageLoader.load(singleGuideHolder.image, items.get(0).getImage(), R.drawable.avatar_gift);
                EventTracker.trackPushId(homeBean.getRecommend_id(), "2", items.get(0).getImage());
                return;
            case 20:
                // The header loads the module header image with a placeholder and opens the header
                // link when tapped; the product strip gets a new CategoryProductAdapter keyed by
                // the recommend id.
                final CategoryHolder categoryHolder = (CategoryHolder) holder;
                categoryHolder.productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                Glide.with(context).load(homeBean.getModule().getHeader().getImg()).placeholder(R.drawable.avatar_hometitle).into(categoryHolder.header);

                categoryHolder.header.setOnClickListener(v -> onModuleHeaderClick(homeBean, v));
                CategoryProductAdapter adapter3 = new CategoryProductAdapter(homeBean.getRecommend_id());
                categoryHolder.productList.setAdapter(adapter3);
                adapter3.setListener(listener);
                adapter3.setItems(items);
                break;
            case 21:
                // Same as type 20 but with no header click. Because 20 and 21 are separate view
                // types, a holder used here never carries a header listener from a type 20 row.
                final CategoryHolder plainCategoryHolder = (CategoryHolder) holder;
                plainCategoryHolder.productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                Glide.with(context).load(homeBean.getModule().getHeader().getImg()).placeholder(R.drawable.avatar_hometitle).into(plainCategoryHolder.header);

                CategoryProductAdapter plainAdapter = new CategoryProductAdapter(homeBean.getRecommend_id());
                plainCategoryHolder.productList.setAdapter(plainAdapter);
                plainAdapter.setListener(listener);
                plainAdapter.setItems(items);
                break;
            case 22:
                final ImageHolder imageHolder2 = (ImageHolder) holder;

                // Only the first item is shown, with no click or impression.
                ImageLoader.load(imageHolder2.ivImage, items.get(0).getImage(), R.drawable.avatar_server_bottom);
                return;
            case 24:
            case 25:
                // Types 24 and 25 differ only in how the holder's view was built; both show the
                // first item with a tracked click and an impression.
                ActivityHolder holder2 = (ActivityHolder) holder;
                bindItemClick(homeBean, items.get(0), holder2.image);
                ImageLoader.load(holder2.image, items.get(0).getImage());
                EventTracker.trackPushId(homeBean.getRecommend_id(), "2", items.get(0).getImage());
                return;
            case 26:
                final FreeHolder freeHolder = (FreeHolder) holder;
                // Two images only; the first two items each get a tracked click, and the break
                // sends the module impression.
                ImageLoader.loadWithDefault(freeHolder.ivFree1,
                        items.get(0).getImage(), 4);
                ImageLoader.loadWithDefault(freeHolder.ivFree2,
                        items.get(1).getImage(), 4);
                bindItemClick(homeBean, items.get(0), freeHolder.ivFree1);
                bindItemClick(homeBean, items.get(1), freeHolder.ivFree2);
                break;
            case 27:
                final CategoryHolder categoryHolderLite = (CategoryHolder) holder;
                // Unlike types 20 and 21, this row also takes its background colour from the bean
                // and fills its strip with a CategoryItemAdapter.
                categoryHolderLite.itemView.setBackgroundColor(parseBackgroundColor(homeBean));
                ImageLoader.load(categoryHolderLite.header,
                        homeBean.getModule().getHeader().getImg());
                categoryHolderLite.header.setOnClickListener(v -> onHeaderClick(homeBean, v));
                categoryHolderLite.productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                CategoryItemAdapter adapter3_2 = new CategoryItemAdapter(homeBean.getRecommend_id());
                categoryHolderLite.productList.setAdapter(adapter3_2);
                adapter3_2.setListener(listener);
                adapter3_2.setItems(items);
                break;
            case 28:
                final NewBestHolder newBestHolder = (NewBestHolder) holder;
                // Each of the two items needs a product list of at least two entries, since the
                // four thumbnails read indexes 0 and 1 of both. Only the two large images get
                // click handlers.
                homeItem0 = items.get(0);
                homeItem1 = items.get(1);
                ImageLoader.load(newBestHolder.ivFree1, homeItem0.getImage());
                ImageLoader.load(newBestHolder.ivFree2, homeItem1.getImage());

                bindItemClick(homeBean, items.get(0), newBestHolder.ivFree1);
                bindItemClick(homeBean, items.get(1), newBestHolder.ivFree2);


                List<ProductBean> product1 = homeItem0.getProfuctItem();
                List<ProductBean> product2 = homeItem1.getProfuctItem();
                ImageLoader.load(newBestHolder.ivFree11, product1.get(0).getProductImage());
                ImageLoader.load(newBestHolder.ivFree12, product1.get(1).getProductImage());
                ImageLoader.load(newBestHolder.ivFree21, product2.get(0).getProductImage());
                ImageLoader.load(newBestHolder.ivFree22, product2.get(1).getProductImage());
                break;
            default:
                return;
        }
        // Modules that do not report their images report the module itself
        EventTracker.trackPushId(homeBean.getRecommend_id(), "2", "");
    }

    /**
     * Wraps the module header's link in a fresh HomeItem so the listener handles it like any
     * content item, then records a tap under the recommend id with the header image. Used by type
     * 27 rows.
     */
    private void onHeaderClick(HomeBean homeBean, View v) {
        HomeItem homeItem = new HomeItem();
        homeItem.setLink(homeBean.getModule().getHeader().getLink());
        listener.onItemClick(homeItem);
        EventTracker.trackTapId(homeBean.getRecommend_id(), "2", homeBean.getModule().getHeader().getImg());
    }

    /**
     * Opens the item at a fixed slot, read from the list when the tap happens; no tap event is
     * sent.
     */
    private void onFirstItemClick(List<HomeItem> items, View v) {
        listener.onItemClick(items.get(0));
    }

    private void onSecondItemClick(List<HomeItem> items, View v) {
        listener.onItemClick(items.get(1));
    }

    private void onThirdItemClick(List<HomeItem> items, View v) {
        listener.onItemClick(items.get(2));
    }

    /**
     * Same steps as onHeaderClick, used by the header of type 20 rows.
     */
    private void onModuleHeaderClick(HomeBean homeBean, View v) {
        HomeItem homeItem = new HomeItem();
        homeItem.setLink(homeBean.getModule().getHeader().getLink());
        listener.onItemClick(homeItem);
        EventTracker.trackTapId(homeBean.getRecommend_id(), "2", homeBean.getModule().getHeader().getImg());
    }

    /**
     * Opens the item without sending a tap event; used by the signed-in guide row.
     */
    private void onItemClick(HomeItem item, View v) {
        listener.onItemClick(item);
    }

    /**
     * Records the tap under the fixed id "2" rather than a recommend id, then opens the item.
     */
    private void onItemImageClick(HomeItem item, View v) {
        EventTracker.trackTapId("2", "2", item.getImage());
        listener.onItemClick(item);
    }

    /**
     * Handler installed by bindItemClick. A null recommend id reaches the tap event as the text
     * "null", since String.valueOf is applied to it.
     */
    private void onTrackedItemClick(HomeItem item, HomeBean homeBean, View v) {
        trackItemClick(item, String.valueOf(homeBean.getRecommend_id()), item.getImage());
    }

    /**
     * The listener is called first and the tap event sent after it.
     */
    private void trackItemClick(HomeItem item, String id, String trackId) {
        listener.onItemClick(item);
        EventTracker.trackTapId(id, "2", trackId);
    }

    /**
     * Records the product tap by product id with source "6" and a module tap under the recommend
     * id, then hands the item to onProductClick; used for the second recommend product.
     */
    private void onProductClick(HomeItem item, HomeBean homeBean, View v) {
        EventTracker.trackTapFrom(String.valueOf(item.getProductId()), "6");
        EventTracker.trackTapId(homeBean.getRecommend_id(), "2", item.getImage());
        listener.onProductClick(item);
    }

    /**
     * Same steps as onProductClick, used for the first recommend product.
     */
    private void onProductTap(HomeItem item, HomeBean homeBean, View v) {
        EventTracker.trackTapFrom(String.valueOf(item.getProductId()), "6");
        EventTracker.trackTapId(homeBean.getRecommend_id(), "2", item.getImage());
        listener.onProductClick(item);
    }

    /**
     * Installs a new lambda on every bind, replacing any earlier click listener on the view, so a
     * recycled view always acts on the bean and item it now shows.
     */
    private void bindItemClick(HomeBean bean, HomeItem item, View view) {
        view.setOnClickListener(v -> onTrackedItemClick(item, bean, v));
    }

    /**
     * Reports the wish state before the change, the item and the position at tap time; used for
     * the second recommend product.
     */
    private void onWishClick(HomeItem item, RecommendViewHolder holder, View v) {
        listener.onWishChanged(item.isIs_wish(), item, holder.getAdapterPosition());
    }

    /**
     * Same report as onWishClick, used for the first recommend product.
     */
    private void onWishToggle(HomeItem item, RecommendViewHolder holder, View v) {
        listener.onWishChanged(item.isIs_wish(), item, holder.getAdapterPosition());
    }

    /**
     * Owns the banner's auto scroll subscription; every path that starts a new interval cancels
     * the old one first, so at most one runs per holder.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        ViewPager bannerPager;
        RecyclerView pointsList;
        private Subscription autoScrollSubscription;

        @SuppressLint("ClickableViewAccessibility")
        BannerHolder(View view) {
            super(view);
            bannerPager = view.findViewById(R.id.vp_banner);
            pointsList = view.findViewById(R.id.rv_points);
            // The touch handler returns false, so the pager still receives every event and swiping
            // keeps working.
            bannerPager.setOnTouchListener((v, event) -> onBannerTouch(v, event));
            // Scrolling starts when the row is attached to the window and stops when it is
            // detached, so an off-screen banner does not keep ticking.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startAutoScroll();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (autoScrollSubscription != null) {
                        autoScrollSubscription.unsubscribe();
                    }
                }
            });
        }

        /**
         * Moves one page per tick, down for language "3" and up otherwise, matching the start page
         * picked in onBindItem so the dots advance in reading order.
         */
        private void autoScrollTick(Long tick) {
            int index = bannerPager.getCurrentItem();
            if (AppConfig.getUserLanguage().equals("3")) {
                bannerPager.setCurrentItem(index - 1);
            } else {
                bannerPager.setCurrentItem(index + 1);
            }
        }

        // Pause auto scrolling while the user touches the banner
        private boolean onBannerTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Down and move stop the timer; up, cancel and any other action restart it with a
            // fresh three-second delay.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (autoScrollSubscription != null) {
                    autoScrollSubscription.unsubscribe();
                }
            } else {
                startAutoScroll();
            }
            return false;
        }

        void startAutoScroll() {
            if (autoScrollSubscription != null) {
                autoScrollSubscription.unsubscribe();
            }
            // First tick after three seconds, then every three seconds. The timer runs on a new
            // thread while ticks are delivered on the main thread, since they change the
            // ViewPager; errors are only printed.
            autoScrollSubscription = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::autoScrollTick, Throwable::printStackTrace);
        }
    }

    /**
     * Filled with a plain findViewById on iv_image rather than through ButterKnife.
     */
    static class GuideHolder extends RecyclerView.ViewHolder {
        ImageView image;

        GuideHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AboutMomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        AboutMomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds two product cards side by side: the fields ending in 1 belong to the second product,
     * the others to the first.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_desc)
        RelativeLayout rlDesc;
        @BindView(R.id.rl_desc1)
        RelativeLayout rlDesc1;
        @BindView(R.id.iv_follow)
        ImageView ivFollow;
        @BindView(R.id.iv_sold_out)
        ImageView ivSoldOut;
        @BindView(R.id.iv_follow1)
        ImageView ivFollow1;
        @BindView(R.id.iv_sold_out1)
        ImageView ivSoldOut1;
        @BindView(R.id.iv_product_img)
        ImageView ivProductImg;
        @BindView(R.id.iv_product_img1)
        ImageView ivProductImg1;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_desc1)
        TextView tvDesc1;
        @BindView(R.id.pg_desc)
        SingleTagLayout pgDesc;
        @BindView(R.id.pg_desc1)
        SingleTagLayout pgDesc1;

        @BindView(R.id.tv_off)
        TextView tvOff;
        @BindView(R.id.tv_off1)
        TextView tvOff1;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price1)
        TextView tvPrice1;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_original_price1)
        TextView tvOriginalPrice1;
        @BindView(R.id.tv_follow_num1)
        TextView tvFollowNum1;
        @BindView(R.id.tv_follow_num)
        TextView tvFollowNum;

        RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by types 20, 21 and 27; both category layouts must provide iv_header and rv_image.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView header;
        RecyclerView productList;

        CategoryHolder(View view) {
            super(view);
            header = view.findViewById(R.id.iv_header);
            productList = view.findViewById(R.id.rv_image);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_title)
        ImageView ivTitle;

        TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TextTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_title)
        ImageView ivTitle;

        TextTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ActivityHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ActivityHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
        }
    }

    /**
     * Both the product strip and the countdown are filled by the type 3 branch of onBindItem.
     */
    static class FlashSaleHolder extends RecyclerView.ViewHolder {
        RelativeLayout header;
        RecyclerView productList;
        DownTimerTextView countdownTimer;

        FlashSaleHolder(View view) {
            super(view);
            header = view.findViewById(R.id.rl_header);
            productList = view.findViewById(R.id.rv_image);
            countdownTimer = view.findViewById(R.id.dv_down_timer);
        }
    }

    static class FreeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_free_1)
        ImageView ivFree1;
        @BindView(R.id.iv_free_2)
        ImageView ivFree2;

        FreeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Two large images, each with two small product thumbnails beneath: ivFree11 and ivFree12
     * belong to the first item, ivFree21 and ivFree22 to the second.
     */
    static class NewBestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_free_1)
        ImageView ivFree1;
        @BindView(R.id.iv_free_2)
        ImageView ivFree2;

        @BindView(R.id.iv_free1_1)
        RatioImageView ivFree11;
        @BindView(R.id.iv_free1_2)
        RatioImageView ivFree12;
        @BindView(R.id.iv_free2_1)
        RatioImageView ivFree21;
        @BindView(R.id.iv_free2_2)
        RatioImageView ivFree22;

        NewBestHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class BigSmallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_big)
        RatioImageView ivBig;
        @BindView(R.id.iv_small)
        RatioImageView ivSmall;

        BigSmallHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TwoImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_first)
        RatioImageView ivFirst;
        @BindView(R.id.iv_second)
        RatioImageView ivSecond;
        @BindView(R.id.divider)
        View divider;

        TwoImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ThereColorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_first)
        RatioImageView ivFirst;
        @BindView(R.id.iv_second)
        RatioImageView ivSecond;
        @BindView(R.id.iv_third)
        RatioImageView ivThird;

        ThereColorHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ThereWhiteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_first)
        RatioImageView ivFirst;
        @BindView(R.id.iv_second)
        RatioImageView ivSecond;
        @BindView(R.id.iv_third)
        RatioImageView ivThird;

        ThereWhiteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onItemClick receives content items and header links wrapped in a new HomeItem; onWishChanged
     * receives the wish state from before the tap, the item and the adapter position;
     * onProductClick receives the recommend products.
     */
    public interface ItemListener {
        void onItemClick(HomeItem item);
        void onWishChanged(boolean wished,HomeItem item, int position);
        void onProductClick(HomeItem item);
    }
}
