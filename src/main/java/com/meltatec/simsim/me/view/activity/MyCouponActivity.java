/*
 * Shows the user's coupons in three tabs, each backed by a CouponListFragment for the "unused",
 * "used" or "expire" state, paged by an RtlViewPager linked to a TabLayout. start opens the first
 * tab, and startAtTab passes another index in the "current" extra, which initViews applies once
 * the pager has its adapter. A help button in the title bar opens a rules page in WebShowActivity,
 * chosen by the saved language.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.me.view.fragment.CouponListFragment;
import com.meltatec.widget.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
  @BindView(R.id.tl_tab)
  TabLayout tlTab;
  @BindView(R.id.vp_content)
  RtlViewPager vpContent;

  /**
   * tabTitles and fragments are parallel lists built in setupPages. The adapter reads both by
   * position and takes its count from tabTitles, so the two lists must stay the same length.
   */
  private List<String> tabTitles;
  private List<Fragment> fragments;

  public static void start(Context context) {
    startAtTab(context, 0);
  }

  public static void startAtTab(Context context, int tabIndex) {
    Intent intent = new Intent(context, MyCouponActivity.class);
    intent.putExtra("current", tabIndex);
    context.startActivity(intent);
  }

  private void onHelpClicked(View view) {
    showCouponRules();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_coupon;
  }

  @Override
  public void initViews() {
    setTitle(R.string.OM_23_01_02);
    titleBar.addImageButton(R.drawable.btn_navbar_help, this::onHelpClicked);

    int currentTab = getIntent().getIntExtra("current", 0);

    setupTabs();
    setupPages();

    // This is set after setupPages so the index refers to an adapter that has pages; ViewPager
    // clamps an out-of-range index to the last page.
    vpContent.setCurrentItem(currentTab);
  }

  private void setupTabs() {
    tlTab.setTabTextColors(ContextCompat.getColor(this, R.color.mainBlack),
        ContextCompat.getColor(this, R.color.mainBrown));
    tlTab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.mainBrown));
    tlTab.setupWithViewPager(vpContent);
  }

  private void setupPages() {
    tabTitles = new ArrayList<>();
    tabTitles.add(getString(R.string.OM_23_01_03));
    tabTitles.add(getString(R.string.OM_23_01_04));
    tabTitles.add(getString(R.string.OM_23_01_05));

    fragments = new ArrayList<>();
    fragments.add(CouponListFragment.newInstance("unused"));
    fragments.add(CouponListFragment.newInstance("used"));
    fragments.add(CouponListFragment.newInstance("expire"));

    MyCouponPagerAdapter adapter = new MyCouponPagerAdapter(getSupportFragmentManager());

    vpContent.setAdapter(adapter);
  }

  /**
   * Serves the prebuilt fragment list, so getItem returns the same instance for a position each
   * time it is called.
   */
  class MyCouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    MyCouponPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles.get(position);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 596 opens the main screen's "home" page whatever the result code; any other
    // code goes to the base class.
    if (requestCode == 596) {
      MainActivity.startMainWithType(this, "home");
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void showCouponRules() {

    String url = "";
    // Language code "3" picks the ar rules page; every other code gets the en page.
    if (AppConfig.getUserLanguage().equals("3")) {
      url = "http://pages.storefront.example/couponrules/ar-rules.html";
    } else {
      url = "http://pages.storefront.example/couponrules/en-rules.html";
    }
    WebShowActivity.start(
        this,
        getString(R.string.OM_23_01_09),
        url);
  }
}
