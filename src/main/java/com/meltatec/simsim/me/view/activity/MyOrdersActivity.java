/*
 * Shows the user's orders as five swipeable pages, each an OrderListFragment filtered by a status
 * string, with a TabLayout above them. start puts the wanted tab index in the intent. initViews
 * reads it, links the tabs to the pager, builds the parallel title and fragment lists, and selects
 * that page. A short timed Rx chain then widens each tab's margins and clicks the chosen tab on
 * the main thread. onNewIntent stores the new intent and runs initViews again, so a later start
 * call can switch tabs.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.view.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MyOrdersActivity extends BaseActivity {

    @BindView(R.id.tl_tab)
    TabLayout tlTab;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private List<String> titles;
    private List<Fragment> fragments;

    private OrdersPagerAdapter pagerAdapter;
    /**
     * Intent extra key written by start and read by initViews, where a missing value falls back to
     * tab 0.
     */
    private static String currentTabKey = "current";

    /**
     * Takes the timer's tick only to fit map, and never uses it. Casts the TabLayout's first child
     * to the LinearLayout that holds the tab views and gives every tab the base12dp offset at both
     * start and end. It returns that strip so the next step can click a tab inside it.
     */
    private LinearLayout setTabMargins(Long aLong) {
        int margin = getResources().getDimensionPixelOffset(R.dimen.base12dp);
        LinearLayout tabStrip = (LinearLayout) tlTab.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            tabView.setLayoutParams(params);
        }
        return tabStrip;
    }

    /**
     * Clicking the tab view selects it the same way a user tap would. current must be a valid
     * index into the strip, 0 to 4 with the pages built here.
     */
    private static void clickTab(int current,LinearLayout tlTab){
        tlTab.getChildAt(current).performClick();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance. If that instance
     * receives the intent in onNewIntent, the new position is applied there.
     */
    public static void start(Context activity, int position) {
        Intent intent = new Intent(activity, MyOrdersActivity.class);
        intent.putExtra(currentTabKey, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void goBack() {
        tlTab.setupWithViewPager(vpContent);
    }

    private void setupPages() {
        // Titles and fragments are parallel lists, so title i labels fragment i. Both must keep
        // the same length, because the adapter counts titles but indexes fragments.
        titles = new ArrayList<>();
        titles.add(getString(R.string.OM_13_01_02));
        titles.add(getString(R.string.OM_00_01_15));
        titles.add(getString(R.string.OM_00_01_16));
        titles.add(getString(R.string.OM_00_01_17));
        titles.add(getString(R.string.OM_00_01_19));

        fragments = new ArrayList<>();
        // The first page passes a null status, and the other four pass "1", "2", "4" and "6".
        fragments.add(OrderListFragment.newInstance((String) null));
        fragments.add(OrderListFragment.newInstance("1"));
        fragments.add(OrderListFragment.newInstance("2"));
        fragments.add(OrderListFragment.newInstance("4"));
        fragments.add(OrderListFragment.newInstance("6"));

        pagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initViews would still return the first intent and reopen
        // its old tab.
        setIntent(intent);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_orders;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_13_01_01);
        // Example: start(context, 2) makes current 2, so the pager shows the third page and the
        // delayed chain clicks the third tab.
        int current = getIntent().getIntExtra(currentTabKey, 0);
        goBack();
        setupPages();
        vpContent.setCurrentItem(current);
        // wait for the tab strip to be laid out, then adjust margins and select the tab
        Observable.timer(60, TimeUnit.MILLISECONDS)
                .compose(ioTransformer())
                .map(this::setTabMargins)
                .delay(30,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((layout) -> clickTab(current,layout), Throwable::printStackTrace);
    }

    /**
     * An inner class that reads the activity's titles and fragments, so setupPages must fill both
     * lists before the adapter is attached.
     */
    class OrdersPagerAdapter extends FragmentPagerAdapter {

        OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
