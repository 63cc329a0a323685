/*
 * Shows flash-sale reminder lists as a grouped RecyclerView: each ReminderListBean is one group,
 * its header bean drives the group header and its FlashSaleItemBean content gives the child rows.
 * updateData sets, prepends or appends groups and refreshes the list, and the count and bind
 * callbacks read reminderList by position. Each child bind fills a FlashSaleProductHolder by
 * button type, as a sale row with an animated percentage bar or a reminder row whose button calls
 * toggleRemind. toggleRemind sends an add or cancel request and, on success, flips the item's
 * flag, redraws the button if the row still shows that item, and posts a RemindEvent.
 */
package com.meltatec.simsim.event.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.meltatec.core.Tracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.SimApplication;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.event.bean.FlashSaleItemBean;
import com.meltatec.simsim.event.bean.ReminderListBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;

import java.text.MessageFormat;
import java.util.List;

import rx.Observable;

public class ReminderListAdapter extends GroupedRecyclerViewAdapter {
  /**
   * Null until the first updateData call with beforeOrAfter 0, and getGroupCount reports 0 while
   * it is null; the list passed in is stored by reference, so later appends also change the
   * caller's list.
   */
  private List<ReminderListBean> reminderList;

  public ReminderListAdapter(Context context) {
    super(context);
  }

  @Override public int getGroupCount() {
    return reminderList != null ? reminderList.size() : 0;
  }

  @Override public boolean hasHeader(int i) {
    // Every group gets a header, even one whose header bean is null; onBindHeaderViewHolder then
    // shows the empty state for it.
    return true;
  }

  @Override public int getChildrenCount(int i) {
    // A group with null content counts as having no children, so only its header is shown.
    List<FlashSaleItemBean> content = reminderList.get(i).getContent();
    return content != null ? content.size() : 0;
  }

  @Override public boolean hasFooter(int i) {
    return false;
  }

  @Override public int getHeaderLayout(int i) {
    return R.layout.item_reminder_list_title;
  }

  @Override public int getFooterLayout(int i) {
    return R.layout.item_reminder_list_title;
  }

  @Override public int getChildLayout(int i) {
    return R.layout.item_flash_sale_product;
  }

  /**
   * With no header bean the empty view shows, the time is hidden and a fixed string resource is
   * the title; otherwise the bean's time and title are used. Each view gets an explicit visibility
   * because header views are reused across groups.
   */
  @Override public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
    ReminderListBean.HeaderBean headerData = this.reminderList.get(groupPosition).getHeader();

    TextView tvTitle = (TextView) holder.get(R.id.tv_title);
    TextView tvTime = (TextView) holder.get(R.id.tv_time);
    View llEmpty = holder.get(R.id.ll_empty);
    String title = "";

    if (headerData == null) {
      llEmpty.setVisibility(View.VISIBLE);
      tvTime.setVisibility(View.GONE);
      title = mContext.getString(R.string.OM_24_01_18);
    } else {
      llEmpty.setVisibility(View.GONE);
      tvTime.setVisibility(View.VISIBLE);
      tvTime.setText(headerData.getTime());
      title = headerData.getTitle();
    }

    // An empty or null title hides the title view in either branch above.
    if (TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(title);
    }

    // The divider is hidden for group 0 and shown for every later group; both branches are set
    // because a recycled header may have come from another position.
    if (groupPosition == 0) {
      holder.setVisible(R.id.divider, false);
    } else {
      holder.setVisible(R.id.divider, true);
    }
  }

  @Override public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

  }

  @Override public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
    // A fresh FlashSaleProductHolder is built on every bind, repeating the view lookups, so it
    // holds no state between binds; per-row state lives on the views themselves, such as the buy
    // button's tag.
    FlashSaleProductHolder productHolder = new FlashSaleProductHolder(holder);
    FlashSaleItemBean itemBean = reminderList.get(groupPosition).getContent().get(childPosition);
    bindProductItem(itemBean, productHolder);
  }

  /**
   * Resets every view the row uses from itemBean, setting both shown and hidden states, since the
   * row may last have displayed another item.
   */
  private void bindProductItem(final FlashSaleItemBean itemBean, final FlashSaleProductHolder holder) {
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openProductDetail(itemBean, v);
      }
    });
    // Loads the cover with a corner radius of 4 and a local placeholder drawable.
    ImageLoader.loadRoundedWithPlaceholder(holder.productImage, itemBean.getImageCover(),
        4, R.drawable.avatar_pd_about);
    holder.nameText.setText(itemBean.getName());
    holder.priceText.setText(StringFormat.formatPriceWithSymbol(itemBean.getCurrencyUnits(), itemBean.getPrice()));
    holder.offText.setVisibility(View.VISIBLE);
    // A discount of 20 becomes the text -20%.
    holder.offText.setText("-".concat(String.valueOf(itemBean.getDiscount())).concat("%"));
    // setFlags replaces the paint's flags with strike-through alone, so the old price is drawn
    // crossed out; unlike the current price it is shown as a raw number with no currency symbol.
    holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    holder.oldPriceText.setText(String.valueOf(itemBean.getSpecial()));
    String warehouseIcon = itemBean.getWarehouseIcon();
    // A non-empty warehouse icon URL shows the icon and warehouse name; otherwise the icon is
    // hidden and the text blanked.
    if (!TextUtils.isEmpty(warehouseIcon)) {
      holder.countryMarkIcon.setVisibility(View.VISIBLE);
      ImageLoader.load(holder.countryMarkIcon, warehouseIcon);
      holder.countryMarkText.setText(itemBean.getWarehouseName());
    } else {
      holder.countryMarkIcon.setVisibility(View.GONE);
      holder.countryMarkText.setText("");
    }

    String hiddenText = itemBean.getHiddenText();
    //有隐藏文案时显示该文案，并禁用点击
    if (!TextUtils.isEmpty(hiddenText)) {
      holder.hiddenText.setVisibility(View.VISIBLE);
      holder.hiddenText.setText(hiddenText);
      holder.rootView.setEnabled(false);
      holder.buyButton.setEnabled(false);
    } else {
      // This branch undoes a disabled state left on this recycled row by a previous item.
      holder.hiddenText.setVisibility(View.GONE);
      holder.rootView.setEnabled(true);
      holder.buyButton.setEnabled(true);
    }

    // Clears any remind listener left from an earlier bind and marks the button unclickable; only
    // the reminder case attaches a new listener, and setOnClickListener makes the view clickable
    // again, so sale buttons stay inert.
    holder.buyButton.setOnClickListener(null);
    holder.buyButton.setClickable(false);
    // Tags the button with the item it now shows; the toggleRemind callbacks compare this tag by
    // reference to skip redrawing a row that was rebound to another item while the request ran.
    holder.buyButton.setTag(R.id.tv_b, itemBean);
    int buttonType = itemBean.getButtonType();//0 抢购，1 提醒

    // Button types other than 0 and 1 match no case, leaving count text, button and progress bar
    // as the previous bind left them.
    switch (buttonType) {
      case 0:
        holder.countText.setText(MessageFormat.format(mContext.getString(R.string.OM_07_01_30),
            String.valueOf(itemBean.getSaleQuantity())));

        // In stock gives the main-color button and no mask; out of stock gives a gray button and
        // shows the mask image.
        if (itemBean.isIsStock()) {
          holder.buyButton.setText(R.string.OM_24_01_08);
          holder.maskImage.setVisibility(View.GONE);
          holder.buyButton.setBackgroundResource(R.drawable.tv_main_color_bg);
        } else {
          holder.buyButton.setText(R.string.OM_24_01_09);
          holder.buyButton.setBackgroundResource(R.drawable.tv_gray_bg);
          holder.maskImage.setVisibility(View.VISIBLE);
        }

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setMax(100);
        // The percentage is a fraction scaled to the bar's max of 100 and truncated by the cast:
        // 0.375 becomes 37.5 and then 37.
        int process = (int) (itemBean.getSalePercentage() * 100f);
        animateProgress(holder.progressBar, process);

        break;
      case 1:
        holder.countText.setText(MessageFormat.format(mContext.getString(R.string.OM_24_01_22),
            String.valueOf(itemBean.getRemindNumber())));

        // An active reminder shows the cancel-style background with greenyBlue text, and an
        // inactive one the remind background with white text; the success callbacks in
        // toggleRemind apply the same pairs.
        if (itemBean.isIsRemind()) {
          holder.buyButton.setText(R.string.OM_24_01_15);
          holder.buyButton.setBackgroundResource(R.drawable.tv_remind_cancel_bg);
          holder.buyButton.setTextColor(mContext.getResources().getColor(R.color.greenyBlue));
        } else {
          holder.buyButton.setText(R.string.OM_24_01_14);
          holder.buyButton.setBackgroundResource(R.drawable.tv_remind_bg);
          holder.buyButton.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        holder.buyButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            toggleRemind(itemBean, holder, v);
          }
        });

        // Reminder rows hide the progress bar that sale rows show.
        holder.progressBar.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 取消/开启商品的开售提醒
   */
  private void toggleRemind(final FlashSaleItemBean item, final FlashSaleProductHolder holder,
                            View v) {
    // The current isIsRemind flag picks the request: true builds a cancel call, false an add call.
    // The flag itself changes only in onSuccess, so a failed request leaves the item and button as
    // they were.
    Observable observable;
    SubscriberCallback subscriberCallback;

    if (item.isIsRemind()) {
      observable = ApiServiceHolder.getApiService()
          .cancleRemind(item.getProductId(),
              item.getStartTimestamp(), item.getEndTimestamp())
          .compose(ResultTransformers.unwrapTransformer());

      subscriberCallback = new SubscriberCallback<ActivityFlashSaleBean>() {
        @Override public void onSuccess(ActivityFlashSaleBean bean) {
          item.setIsRemind(false);
          // The identity check on the tag updates the button only if it still holds this item,
          // while the item's flag above is updated either way.
          if (holder.buyButton.getTag(R.id.tv_b) == item) {
            holder.buyButton.setText(R.string.OM_24_01_14);
            holder.buyButton.setBackgroundResource(R.drawable.tv_remind_bg);
            holder.buyButton.setTextColor(ReminderListAdapter.this.mContext.getResources().getColor(R.color.white));
          }
          // The cancel event carries the remind count from the response bean, whereas the add
          // event below always passes 1.
          org.greenrobot.eventbus.EventBus.getDefault().post(new RemindEvent(false, item.getProductId(),
              bean.getRemindInfoNum()));
        }

        @Override public void onFailure(Throwable throwable) {

        }
      };
    } else {

      // Notification state is read through the application context, while the dialog and settings
      // screen use mContext.
      NotificationManagerCompat am = NotificationManagerCompat.from(SimApplication.getInstance().getApplicationContext());
      boolean isNotificationOn = am.areNotificationsEnabled();
      // The prompt appears only when mContext is a FlashSaleActivity.
      if (!isNotificationOn && mContext instanceof FlashSaleActivity) {
        // Showing the dialog does not stop the request: addRemind is still built and subscribed
        // right after, whatever the user picks.
        DialogUtil.showTwoChoicesDialog(mContext,
            mContext.getString(R.string.OM_24_01_10),
            mContext.getString(R.string.OM_24_01_11),
            mContext.getString(R.string.OM_24_01_12),
            mContext.getString(R.string.OM_24_01_13),
            new DialogUtil.ConfirmCallback() {
              @Override public void onConfirm() {

              }

              // Only the cancel choice opens system settings. On API 23 and above it opens the
              // app's notification settings, passing the package name also as app_package and the
              // uid as app_uid; below that it opens the app details screen for this package.
              @Override public void onCancel() {
                //打开通知设置界面
                Intent mIntent;
                if (Build.VERSION.SDK_INT >= 23) {
                  mIntent = new Intent();
                  mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                  mIntent.putExtra(Settings.EXTRA_APP_PACKAGE,
                      SimApplication.getInstance().getPackageName());
                  mIntent.putExtra("app_package",
                      SimApplication.getInstance().getPackageName());
                  mIntent.putExtra("app_uid",
                      SimApplication.getInstance().getApplicationInfo().uid);
                  ReminderListAdapter.this.mContext.startActivity(mIntent);
                } else if (Build.VERSION.SDK_INT == 19) {
                  mIntent = new Intent();
                  mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                  mIntent.setData(Uri.parse("package:" + SimApplication.getInstance().getPackageName()));
                  ReminderListAdapter.this.mContext.startActivity(mIntent);
                } else {
                  mIntent = new Intent();
                  mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                  mIntent.setData(Uri.parse("package:" + SimApplication.getInstance().getPackageName()));
                  ReminderListAdapter.this.mContext.startActivity(mIntent);
                }
              }
            });
      }

      // Tracking is recorded when the add request is built, before its outcome is known, and only
      // when adding a reminder.
      Tracker.newBuilder().trackBuyRemind(String.valueOf(item.getProductId()));

      observable = ApiServiceHolder.getApiService()
          .addRemind(item.getProductId(),
              item.getStartTimestamp(), item.getEndTimestamp())
          .compose(ResultTransformers.unwrapTransformer());

      subscriberCallback = new SubscriberCallback<Object>() {
        @Override public void onSuccess(Object o) {
          item.setIsRemind(true);
          if (holder.buyButton.getTag(R.id.tv_b) == item) {
            holder.buyButton.setText(R.string.OM_24_01_15);
            holder.buyButton.setBackgroundResource(R.drawable.tv_remind_cancel_bg);
            holder.buyButton.setTextColor(ReminderListAdapter.this.mContext.getResources().getColor(R.color.greenyBlue));
          }
          //组装一个对象(商品id,是否被提醒:true),
          org.greenrobot.eventbus.EventBus.getDefault().post(new RemindEvent(true, item.getProductId(), 1));
        }

        @Override public void onFailure(Throwable throwable) {

        }
      };
    }
    // Both branches only prepare an observable and a callback, and this single subscribe attaches
    // the chosen callback.
    observable.subscribe(subscriberCallback);
  }

  /**
   * A positive beforeOrAfter appends the groups, a negative one inserts them at the front in their
   * given order, and 0 replaces the list. For example, starting from [B], -1 with [A] gives [A,
   * B], then +1 with [C] gives [A, B, C]. The two adding branches need reminderList already set by
   * an earlier call with 0.
   */
  public void updateData(List<ReminderListBean> productList, int beforeOrAfter) {
    if (beforeOrAfter > 0) {
      reminderList.addAll(productList);
    } else if (beforeOrAfter < 0) {
      reminderList.addAll(0, productList);
    } else {
      reminderList = productList;
    }
    notifyDataSetChanged();
  }

  public List<ReminderListBean> getData() {
    // Returns the live list, not a copy, so changes made through it appear after the next refresh.
    return reminderList;
  }

  private void animateProgress(ProgressBar progressBar, int process) {
    // Runs from 0 to the target over 800 ms on each bind, so a recycled row redraws its bar from
    // empty.
    ValueAnimator va = ValueAnimator.ofInt(0, process).setDuration(800);
    va.addUpdateListener(animation -> setBarProgress(progressBar, animation));
    va.start();
  }

  private static void setBarProgress(ProgressBar progressBar, ValueAnimator animation) {
    // ofInt produces boxed Integer values, which are unboxed here for setProgress.
    int progress = (Integer) animation.getAnimatedValue();
    progressBar.setProgress(progress);
  }

  private void openProductDetail(FlashSaleItemBean itemBean, View v) {
    // Opens the detail screen for the product with the fixed source label flashSaleRemind; the
    // clicked view is not used.
    CommodityDetailActivity.start(mContext, itemBean.getProductId(), "flashSaleRemind");
  }

  /**
   * Typed view handles over one BaseViewHolder row, looked up once per bind. The buy button is a
   * TextView under id tv_b, the same id used as its tag key.
   */
  static class FlashSaleProductHolder {
    View rootView;
    ImageView productImage;
    ImageView maskImage;
    TextView nameText;
    TextView priceText;
    TextView offText;
    TextView oldPriceText;
    TextView countText;
    ProgressBar progressBar;
    TextView buyButton;
    ImageView countryMarkIcon;
    TextView countryMarkText;
    TextView hiddenText;

    FlashSaleProductHolder(BaseViewHolder holder) {
      this.rootView = holder.itemView;
      this.productImage = (ImageView) holder.get(R.id.iv);
      this.maskImage = (ImageView) holder.get(R.id.iv_mask);
      this.nameText = (TextView) holder.get(R.id.tv_name);
      this.priceText = (TextView) holder.get(R.id.tv_price);
      this.offText = (TextView) holder.get(R.id.tv_off);
      this.oldPriceText = (TextView) holder.get(R.id.tv_price_old);
      this.countText = (TextView) holder.get(R.id.tv_count);
      this.progressBar = (ProgressBar) holder.get(R.id.pb);
      this.buyButton = (TextView) holder.get(R.id.tv_b);
      this.countryMarkIcon = (ImageView) holder.get(R.id.iv_country_mark);
      this.countryMarkText = (TextView) holder.get(R.id.tv_country_mark);
      this.hiddenText = (TextView) holder.get(R.id.tv_hidden);
    }
  }
}
