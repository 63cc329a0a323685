/*
 * Shows flash sales as a pager with one FlashSaleFragment per time slot, driven by a scrollable
 * tab row of custom views and a shape indicator tied to both. The screen starts with three blank
 * tabs and three fragments. updateTabs then removes or adds tabs and fragments together so they
 * match up to three slots, and the shared fragments list must stay in step with the tab indexes.
 * The activity is registered on EventBus from initViews until onDestroy, and each RemindEvent goes
 * to the current fragment and to the reminder dot. goBack shows a popup below the reminder icon
 * that a three-second timer closes.
 */
package com.meltatec.simsim.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.event.RemindEvent;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.event.adapter.FlashSalePagerAdapter;
import com.meltatec.simsim.event.bean.ActivityFlashSaleBean;
import com.meltatec.simsim.event.fragment.FlashSaleFragment;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.SupportActions;
import com.meltatec.widget.RtlViewPager;
import com.meltatec.widget.ShapeIndicatorView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlashSaleActivity extends BaseActivity {

    /**
     * Its badge is redrawn in each onResume.
     */
    TextView cartCountView;
    @BindView( R.id.rl_title_container) RelativeLayout rlTitleContainer;
    @BindView(R.id.siv) ShapeIndicatorView2 siv;
    @BindView(R.id.tl_tab) TabLayout tabLayout;
    @BindView(R.id.vp_content) RtlViewPager vpContent;
    private FlashSalePagerAdapter pagerAdapter;
    private int optionId;
    private ImageView reminderIcon;
    private PopupWindow reminderPopup;
    private View reminderBadge;

    /**
     * Starting texts of the three tabs. Later, only index 0 is updated, and it serves as the
     * change check in updateTabs.
     */
    private String[] tabTimes = new String[]{"", "", ""};
    private List<FlashSaleFragment> fragments = new ArrayList<>();
    private Subscription timerSubscription;

    public static void start(Context context) {
        Intent starter = new Intent(context, FlashSaleActivity.class);
        context.startActivity(starter);
    }

    public static void startWithOption(Context context, int optionId) {
        Intent starter = new Intent(context, FlashSaleActivity.class);
        starter.putExtra("optionId", optionId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_sale;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_24_01_01);
        EventBus.getDefault().register(this);

        cartCountView = titleBar.addBadgeView(titleBar.addImageButton(R.drawable.btn_navbar_cart, this::onCartClicked));
        reminderIcon = titleBar.addImageButton(R.drawable.btn_navbar_reminder, this::onBackClicked);
        pagerAdapter = new FlashSalePagerAdapter(getSupportFragmentManager());
        // Stays -1 when the screen is opened through start().
        optionId = getIntent().getIntExtra("optionId", -1);
        // Three fragments are created before the adapter is set so that the pager matches the
        // three tabs added below.
        for (int i = 0; i < 3; i++) {
            fragments.add(FlashSaleFragment.newInstance(i, optionId));
        }
        pagerAdapter.setFragments(fragments);
        vpContent.setAdapter(pagerAdapter);

        tabLayout.addTab(tabLayout.newTab().setText(tabTimes[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTimes[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTimes[2]));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
        // The first listener moves the pager to the chosen tab. The second makes the selected
        // tab's text bold at size 17 and sets the others to normal at size 15.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        siv.setupWithTabLayout(tabLayout);
        siv.setupWithViewPager(vpContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from request codes other than 10000 carry a remindNum when resultCode is 8769,
        // and -1 means the extra is absent. Request 10000 with resultCode 4 reads a list from the
        // register extra: a non-empty list opens the coupon dialog, and otherwise DialogUtil.init
        // runs.
        if (requestCode != 10000) {
            if (resultCode == 8769 && data != null) {
                int remindNum = data.getIntExtra("remindNum", -1);
                if (remindNum != -1) {
                    updateReminderBadge(remindNum);
                }
            }
        } else if (resultCode == 4) {
            Serializable _register = data.getSerializableExtra("register");
            List couponList = (List) _register;
            if (_register != null && couponList.size() > 0) {
                DialogUtil.showCouponDialog(this, couponList, resultCode);
            } else {
                DialogUtil.init(this);
            }
        }
    }

    //修改tab显示风格
    private void setTabSelectedStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab.getCustomView() != null) {
            if (isSelected) {
                TextView tv = tab.getCustomView().findViewById(R.id.tab_item_textview);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextSize(17);
            } else {
                TextView tv = tab.getCustomView().findViewById(R.id.tab_item_textview);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv.setTextSize(15);
            }
        }
    }

    /**
     * Attached to the reminder button. It opens the reminder list with request code 10009, and
     * that result is handled by the first branch of onActivityResult.
     */
    private void onBackClicked(View view) {
        ReminderListActivity.startForResult(this, 10009);
    }


    /**
     * Called when the popup timer fires; the tick value is ignored.
     */
    private void dismissReminderPopup(Long tick) {
        if (reminderPopup != null && reminderPopup.isShowing()) {
            reminderPopup.dismiss();
        }
        if (timerSubscription != null && timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    private void onCartClicked(View view) {
        CartActivity.start(this, "1");
    }

    /**
     * Tab 0 starts bold at size 17 to match its initially selected state. The throwaway
     * LinearLayout parent supplies layout params without attaching the view.
     */
    private View createTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, new LinearLayout(this), false);
        TextView textview = view.findViewById(R.id.tab_item_textview);
        if (index == 0) {
            textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textview.setTextSize(17);
        }
        textview.setText(tabTimes[index]);
        return view;
    }

    /**
     * Adds one tab and one fragment per step from index up to count-1. With 1 tab and count 3, it
     * adds indexes 1 and 2 and then stops.
     */
    private void addTabs(int count, int index) {
        if (count <= index) {
            return;
        }
        TabLayout.Tab newTab = tabLayout.newTab().setText(
                " ");
        newTab.setCustomView(createTabView(index));
        tabLayout.addTab(newTab);
        fragments.add(FlashSaleFragment.newInstance(index, optionId));
        addTabs(count, ++index);
    }

    /**
     * Removes at the same index again and again, because later tabs shift down. With 3 tabs and
     * index 1, two tabs are removed.
     */
    private void removeTabsFrom(int index) {
        if (tabLayout.getTabCount() <= index) {
            return;
        }
        tabLayout.removeTabAt(index);
        fragments.remove(index);
        removeTabsFrom(index);
    }

    public void goBack() {
        int popupWindowWidth = getResources().getDimensionPixelSize(R.dimen.base240dp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pupop_flash_sale, rlTitleContainer, false);
        // The popup is created on the first call and reused after that.
        if (reminderPopup == null) {
            reminderPopup = new PopupWindow(contentView, popupWindowWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int offsetX;
        // Country code "3" places the popup near the icon's left edge, less 5% of its width. Other
        // codes use the window width minus the icon's left edge.
        switch (AppConfig.getCountryCode()) {
            case "3":
                offsetX = reminderIcon.getLeft() - (int) (popupWindowWidth * 0.05f);
                break;
            default:
                offsetX = getWindow().getDecorView().getWidth() - reminderIcon.getLeft();
                break;
        }
        if (!reminderPopup.isShowing()) {
            reminderPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    offsetX,
                    reminderIcon.getBottom() + (int) (reminderIcon.getHeight() * 0.85f));
        }
        // A new timer starts only if none is running, so repeated calls within the three seconds
        // do not push back the dismissal.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            timerSubscription = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::dismissReminderPopup, Throwable::printStackTrace);
        }
    }

    public void backToFirstPage() {
        Logger.log("turnPageTo", " 跳到首页");
        vpContent.setCurrentItem(0);
    }

    /**
     * The slot count is capped at 3. Nothing changes when the count matches and the first slot's
     * time is the same; a list of 2 with 3 tabs removes from index 2.
     */
    public void updateTabs(List<ActivityFlashSaleBean.ActivityTitleBean> list) {
        int count;
        if (list.size() < 3) {
            count = list.size();
        } else {
            count = 3;
        }
        if (count == tabLayout.getTabCount() && tabTimes[0].equals(list.get(0).getTime())) {
            return;
        }
        tabTimes[0] = list.get(0).getTime();
        if (count != tabLayout.getTabCount()) {
            if (count < tabLayout.getTabCount()) {
                removeTabsFrom(count);
            } else {
                addTabs(count, tabLayout.getTabCount());
            }
            // The adapter and the indicator are reset only when the number of tabs changed.
            pagerAdapter.notifyDataSetChanged();
            siv.setupWithTabLayout(tabLayout);
            siv.setupWithViewPager(vpContent);
            siv.requestLayout();
        }
        // Each tab gets its time and title from the list entry at the same index. There are never
        // more tabs than entries, because the count is capped at the list size.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTabTime = tabView.findViewById(R.id.tab_item_textview);
                    TextView tvTabTitle = tabView.findViewById(R.id.tab_time);
                    tvTabTime.setText(list.get(i).getTime());
                    tvTabTitle.setText(list.get(i).getTitle());
                }
            }
        }
    }

    public void updateReminderBadge(int remindNum) {
        // While the dot is shown, the icon's tag holds it, so a positive count adds no second dot.
        // A count of zero removes the dot and clears the tag.
        if (remindNum > 0 && reminderIcon.getTag() == null) {
            reminderBadge = titleBar.addDotView(reminderIcon);
            reminderIcon.setTag(reminderBadge);
        } else if (remindNum == 0 && reminderBadge != null) {
            titleBar.removeBarView(reminderBadge);
            reminderIcon.setTag(null);
        }
    }

    /**
     * Runs on the main thread and forwards the event to the fragment on the page currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNum(RemindEvent event) {
        FlashSaleFragment fragment = (FlashSaleFragment) pagerAdapter.getItem(vpContent.getCurrentItem());
        fragment.onEvent(event);
        updateReminderBadge(event.getRemindNum());
    }

    /**
     * The timer is cancelled and the popup closed so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if (reminderPopup != null && reminderPopup.isShowing()) {
            reminderPopup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SupportActions.updateCartBadge(cartCountView);
    }
}
