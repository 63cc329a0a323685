/*
 * Builds one tab of the flash-sale list. getItemCount, getItemViewType and onBindViewHolder treat
 * row 0 as the timer and rows 1..n as dataContent[0..n-1]. One CountDownTimer field is shared by
 * the adapter: each bind of the timer row stops the last timer before starting a new one. Product
 * rows either show sale progress with a buy state, or a remind button whose taps call the API. The
 * remind result updates the item, the row if it still shows that item, an EventBus RemindEvent and
 * the hooks.
 */
package com.meltatec.simsim.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.core.Tracker;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.event.bean.FlashSaleItemBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;

/**
 * One flash-sale tab: row 0 counts down to the bean's activityTime (the end of a running sale, the
 * start of a coming one), then one row per product. Without a bean the list is empty.
 */
public class FlashSaleAdapter extends RecyclerView.Adapter {

    /**
     * These match getItemViewType, where only position 0 is the timer.
     */
    private static final int TYPE_TIMER = 0;
    private static final int TYPE_PRODUCT = 1;

    private Context context;
    private ActivityFlashSaleBean activityBean;
    /**
     * Tab 0 is titled as the running sale; every other value is titled as a coming one.
     */
    private int tab;
    /**
     * Only one timer row exists, so one timer field is enough; null means no countdown is running.
     */
    private CountDownTimer timer;

    /**
     * activityBean may be null, which gives an empty list until setActivityBean supplies one.
     */
    public FlashSaleAdapter(Context context, ActivityFlashSaleBean activityBean, int tab) {
        this.context = context;
        this.activityBean = activityBean;
        this.tab = tab;
    }

    public ActivityFlashSaleBean getActivityBean() {
        return activityBean;
    }

    public void setActivityBean(ActivityFlashSaleBean activityBean) {
        this.activityBean = activityBean;
        // Rebinding row 0 stops the current countdown and starts one from the new bean's
        // activityTime.
        notifyDataSetChanged();
    }

    /**
     * Stops the countdown of the timer row; the next bind of that row starts a new one.
     */
    public void stopTimer() {
        // A CountDownTimer keeps ticking until cancelled, so without this call it would go on
        // writing into the held TextView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getItemCount() {
        // A null bean or null dataContent gives no rows at all, not even the timer. Three products
        // give four rows.
        if (activityBean == null || activityBean.getDataContent() == null) {
            return 0;
        }
        return activityBean.getDataContent().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TIMER : TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TIMER) {
            return new TimerHolder(inflater.inflate(R.layout.item_flash_sale_timer, parent, false));
        }
        return new ProductHolder(inflater.inflate(R.layout.item_flash_sale_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by onCreateViewHolder from the view type, decides how the row is
        // bound.
        if (holder instanceof TimerHolder) {
            bindTimer((TimerHolder) holder);
        } else {
            // The products follow the timer row, so row 1 is dataContent[0].
            bindProduct((ProductHolder) holder, activityBean.getDataContent().get(position - 1));
        }
    }

    private void bindTimer(TimerHolder holder) {
        // Tab 0 is the sale that is running, the other tabs are coming sales.
        holder.tvTitle.setText(tab == 0 ? R.string.OM_24_01_02 : R.string.OM_24_01_03);
        // Cancelling first keeps at most one countdown alive when row 0 is bound again.
        stopTimer();
        // activityTime is in seconds.
        long left = activityBean.getActivityTime() * 1000L - System.currentTimeMillis();
        // A time now or past shows zero and starts no timer, so onCountdownFinished is not called
        // in this case.
        if (left <= 0) {
            holder.tvTimer.setText(StringFormat.formatTime(0));
            return;
        }
        holder.tvTimer.setText(StringFormat.formatTime(left / 1000L));
        // Ticks come once a second. millisUntilFinished / 1000 rounds down, so 89,400 ms shows 89.
        timer = new CountDownTimer(left, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.tvTimer.setText(StringFormat.formatTime(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                holder.tvTimer.setText(StringFormat.formatTime(0));
                // Clearing the field first means a later stopTimer does not cancel a finished
                // timer, and the hook can bind the row again.
                timer = null;
                onCountdownFinished();
            }
        };
        timer.start();
    }

    private void bindProduct(ProductHolder holder, FlashSaleItemBean item) {
        // getAdapterPosition is read at tap time, so the index matches the row's position then,
        // not when it was bound.
        holder.itemView.setOnClickListener(v -> onProductSelected(v, item.getProductId(),
                holder.getAdapterPosition(), item.getStartTimestamp()));
        // The image's corners are rounded by 4, with the drawable shown until the cover loads.
        ImageLoader.loadRoundedWithPlaceholder(holder.iv, item.getImageCover(), 4, R.drawable.avatar_pd_about);
        holder.tvName.setText(item.getName());
        holder.tvPrice.setText(StringFormat.formatPriceWithSymbol(item.getCurrencyUnits(), item.getPrice()));
        // Every product row shows a discount, for example 30 as "-30%".
        holder.tvOff.setText("-".concat(String.valueOf(item.getDiscount())).concat("%"));
        // setFlags replaces every paint flag, so anti-aliasing is set again along with the
        // strike-through.
        holder.tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPriceOld.setText(StringFormat.formatPriceWithSymbol(item.getCurrencyUnits(), item.getSpecial()));
        // An empty or null warehouse icon hides the icon and clears the name, so a recycled row
        // shows nothing stale.
        if (!TextUtils.isEmpty(item.getWarehouseIcon())) {
            holder.ivCountryMark.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.ivCountryMark, item.getWarehouseIcon());
            holder.tvCountryMark.setText(item.getWarehouseName());
        } else {
            holder.ivCountryMark.setVisibility(View.GONE);
            holder.tvCountryMark.setText("");
        }
        // buttonType 0: the sale runs and the product can be bought; 1: it is coming and can be
        // reminded of.
        holder.tvB.setTag(R.id.tv_b, item);
        // Any buttonType other than 0 is treated as a coming product with a remind button.
        if (item.getButtonType() == 0) {
            holder.tvCount.setText(MessageFormat.format(context.getString(R.string.OM_07_01_30),
                    String.valueOf(item.getSaleQuantity())));
            holder.pb.setVisibility(View.VISIBLE);
            holder.pb.setMax(100);
            // salePercentage is scaled by 100 and truncated: 0.456 gives 45 out of the max of 100.
            holder.pb.setProgress((int) (item.getSalePercentage() * 100f));
            // A recycled holder may still have the remind listener, so it is removed and the
            // button made inert.
            holder.tvB.setOnClickListener(null);
            holder.tvB.setClickable(false);
            holder.tvB.setTextColor(context.getResources().getColor(R.color.white));
            // Out of stock shows the gray button and the mask over the image.
            if (item.isIsStock()) {
                holder.tvB.setText(R.string.OM_24_01_08);
                holder.tvB.setBackgroundResource(R.drawable.tv_main_color_bg);
                holder.ivMask.setVisibility(View.GONE);
            } else {
                holder.tvB.setText(R.string.OM_24_01_09);
                holder.tvB.setBackgroundResource(R.drawable.tv_gray_bg);
                holder.ivMask.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvCount.setText(MessageFormat.format(context.getString(R.string.OM_24_01_22),
                    String.valueOf(item.getRemindNumber())));
            holder.pb.setVisibility(View.GONE);
            holder.ivMask.setVisibility(View.GONE);
            // The button reflects the item's current reminder flag, which the toggle callbacks
            // update.
            showRemindState(holder.tvB, item.isIsRemind());
            holder.tvB.setOnClickListener(v -> toggleRemind(item, holder));
        }
    }

    /**
     * Sets text, background and text colour in both states, so a recycled button never keeps the
     * other state's look.
     */
    private void showRemindState(TextView button, boolean isRemind) {
        if (isRemind) {
            button.setText(R.string.OM_24_01_15);
            button.setBackgroundResource(R.drawable.tv_remind_cancel_bg);
            button.setTextColor(context.getResources().getColor(R.color.greenyBlue));
        } else {
            button.setText(R.string.OM_24_01_14);
            button.setBackgroundResource(R.drawable.tv_remind_bg);
            button.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Adds or cancels the reminder of a coming product. The other screens hear of it through
     * RemindEvent; this tab through the hooks.
     */
    private void toggleRemind(FlashSaleItemBean item, ProductHolder holder) {
        // Cancelling does not ask about notifications; on failure nothing changes, so the button
        // keeps showing the reminder as set.
        if (item.isIsRemind()) {
            ApiServiceHolder.getApiService()
                    .cancleRemind(item.getProductId(), item.getStartTimestamp(), item.getEndTimestamp())
                    .compose(ResultTransformers.unwrapTransformer())
                    .subscribe(new SubscriberCallback<ActivityFlashSaleBean>() {
                        @Override
                        public void onSuccess(ActivityFlashSaleBean bean) {
                            item.setIsRemind(false);
                            // This compares references: if the holder now shows another item, only
                            // the item's flag changes and the button is left alone.
                            if (holder.tvB.getTag(R.id.tv_b) == item) {
                                showRemindState(holder.tvB, false);
                            }
                            // The event carries the remaining count from the response. The same
                            // count goes to the hook.
                            EventBus.getDefault().post(new RemindEvent(false, item.getProductId(),
                                    bean.getRemindInfoNum()));
                            onRemindInfoChanged(bean.getRemindInfoNum());
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
            // This return keeps a cancel from falling through into adding a reminder.
            return;
        }
        // With notifications off the user is offered the settings; the reminder is added either
        // way.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()
                && context instanceof FlashSaleActivity) {
            DialogUtil.showTwoChoicesDialog(context,
                    context.getString(R.string.OM_24_01_10),
                    context.getString(R.string.OM_24_01_11),
                    context.getString(R.string.OM_24_01_12),
                    context.getString(R.string.OM_24_01_13),
                    new DialogUtil.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            // EXTRA_APP_PACKAGE names this app to the notification settings
                            // screen; the app_package and app_uid extras carry the same app under
                            // other keys.
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            intent.putExtra("app_package", context.getPackageName());
                            intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            context.startActivity(intent);
                        }
                    });
        }
        // The tracking call comes before the request, so it is recorded even if adding fails.
        Tracker.newBuilder().trackBuyRemind(String.valueOf(item.getProductId()));
        ApiServiceHolder.getApiService()
                .addRemind(item.getProductId(), item.getStartTimestamp(), item.getEndTimestamp())
                .compose(ResultTransformers.unwrapTransformer())
                .subscribe(new SubscriberCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the item's flag is set first, so a later bind of this item
                        // shows the cancel state.
                        item.setIsRemind(true);
                        if (holder.tvB.getTag(R.id.tv_b) == item) {
                            showRemindState(holder.tvB, true);
                        }
                        // The add event passes 1 as its count, while a cancel passes the count
                        // returned by the server.
                        EventBus.getDefault().post(new RemindEvent(true, item.getProductId(), 1));
                        onRemindAdded();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * A product row was tapped; clickedIndex is its adapter position.
     */
    protected void onProductSelected(View view, int productId, int clickedIndex, long startTime) {
    }

    /**
     * The timer row reached zero.
     */
    public void onCountdownFinished() {
    }

    /**
     * A reminder was cancelled; reminderCount is how many reminders the user still has.
     */
    protected void onRemindInfoChanged(int reminderCount) {
    }

    /**
     * Called after a reminder is added and the events are posted; it does nothing unless
     * overridden.
     */
    protected void onRemindAdded() {
    }

    /**
     * The timer row's title and countdown text, bound by ButterKnife when the holder is built.
     */
    static class TimerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_timer)
        TextView tvTimer;

        TimerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The product row's views, bound by ButterKnife from the annotated ids when the holder is
     * built.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.iv_mask)
        ImageView ivMask;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_off)
        TextView tvOff;
        @BindView(R.id.tv_price_old)
        TextView tvPriceOld;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.pb)
        ProgressBar pb;
        @BindView(R.id.tv_b)
        TextView tvB;
        @BindView(R.id.iv_country_mark)
        ImageView ivCountryMark;
        @BindView(R.id.tv_country_mark)
        TextView tvCountryMark;

        ProductHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
