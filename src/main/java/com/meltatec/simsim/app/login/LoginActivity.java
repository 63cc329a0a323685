/*
 * Hosts sign-up and log-in tabs in a ViewPager and runs Facebook and Google login through a
 * SocialLoginHelper. The launch extras choose the first tab ("login"), the result code used when a
 * social login also returns coupons ("register"), the tracking source ("from") and an optional
 * redirect ("go"). A social login's tokens go to the thirdLogin API; the returned user and token
 * are stored in UserSession, and the activity then finishes with either the register code plus the
 * coupon list or result 8789. Back and tv_back finish with 8765, and the fragments read from and
 * redirectTarget back from this activity.
 */
package com.meltatec.simsim.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.common.login.SocialLoginHelper;
import com.meltatec.core.Logger;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.RegisterBean;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.DialogUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout tipsLayout;
  private String[] tabTitles;
  /**
   * Read from the "go" extra; the value "coupon" opens MyCouponActivity after a login, both here
   * and in LoginFragment, and start() never sets it.
   */
  String redirectTarget;
  private String from;
  /**
   * Stays -1 until initViews reads the "register" extra; if the caller omits it, -1 is the value
   * of Activity.RESULT_OK.
   */
  public int registerRequestCode = -1;
  private String loginType;
  private ArrayList<Fragment> fragments = new ArrayList<>();
  /**
   * Built when the activity is constructed; its two callbacks receive the outcome of the Facebook
   * or Google flow.
   */
  private SocialLoginHelper socialLoginHelper =
      new SocialLoginHelper(this) {
        @Override
        protected void onLoginSuccess(String accessToken, String IDToken, String source) {
          DialogUtil.showDefaultWaitDialog(LoginActivity.this);
          // loginType is the tracking code: "2" for google and "3" for any other source, the same
          // codes loginWithGoogle and loginWithFacebook send to trackLogTap.
          loginType = "3";
          if ("google".equals(source)) {
            loginType = "2";
          }
          // The request runs on an IO thread and reports on the main thread, so onSuccess can
          // start activities and finish this one.
          ApiServiceHolder.getApiService()
              .thirdLogin(accessToken, IDToken, source)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ResultObserver<RegisterBean>() {
                  @Override
                  public void onCodeError(int code) {
                    super.onCodeError(code);
                  }

                  @Override
                  public void onSuccess(RegisterBean t) {
                    UserSession.getInstance().setUser(t.getUser());
                    UserSession.getInstance().setToken(t.getToken());
                    if ("coupon".equals(redirectTarget)) {
                      MyCouponActivity.start(LoginActivity.this);
                    }

                    ArrayList<CouponItemBean> cboupon = t.getCoupon();
                    // A non-empty coupon list is treated as a new registration: the list is
                    // returned under "register" with registerRequestCode and a registration is
                    // tracked; a null or empty list gives a plain login with result 8789.
                    if (cboupon != null && cboupon.size() > 0) {
                      Intent intent = new Intent();
                      intent.putExtra("register", cboupon);
                      setResultAndFinish(registerRequestCode, intent);
                      EventTracker.trackRegSuccess(loginType, from);
                    } else {
                      finishWithResultCode(8789);
                      EventTracker.trackLogSuccess(loginType, from);
                    }
                  }
                });
        }

        @Override
        protected void onLoginFailed(String msg) {
          Logger.logDebug("msg = " + msg);
        }
      };

  /**
   * login is the page to open (0 sign-up, 1 log-in, in the order initViews adds the fragments),
   * and register becomes the result code for the coupon case.
   */
  public static void start(
      Activity activity, String from, int requestCode, int register, int login) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("login", login);
    intent.putExtra("register", register);
    intent.putExtra("from", from);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Selected tabs get 16sp text in redPink and others 14sp in main_black_4; the label is copied
   * from the tab because the custom view replaces the default one. Tabs without a custom view are
   * left unchanged.
   */
  private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
    TextView view;
    if (tab.getCustomView() != null) {
      if (isSelected) {
        view = tab.getCustomView().findViewById(R.id.tab_item_textview);
        view.setTextSize(16);
        view.setTextColor(getResources().getColor(R.color.redPink));
      } else {
        view = tab.getCustomView().findViewById(R.id.tab_item_textview);
        view.setTextSize(14);
        view.setTextColor(getResources().getColor(R.color.main_black_4));
      }
      view.setText(tab.getText());
    }
  }

  /**
   * Inflated with no parent; position indexes tabTitles, so only 0 and 1 are valid.
   */
  private View createTabView(final int position) {
    View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
    TextView textView = view.findViewById(R.id.tab_item_textview);
    textView.setText(tabTitles[position]);
    return view;
  }

  private void loginWithFacebook() {
    // "3" marks Facebook, matching loginType in onLoginSuccess.
    EventTracker.trackLogTap("3", from, 0 + "");
    socialLoginHelper.loginWithFacebook();
  }

  private void loginWithGoogle() {
    EventTracker.trackLogTap("2", from, 0 + "");
    socialLoginHelper.loginWithGoogle();
  }

  /**
   * The result is set before finish() so the caller receives it.
   */
  void setResultAndFinish(int result, Intent intent) {
    setResult(result, intent);
    finish();
  }

  void finishWithResultCode(int code) {
    setResultAndFinish(code, null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result goes to the helper, and super is not called.
    socialLoginHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // 8765 is the same result code the tv_back button sends. It is set before back finishes the
    // screen, since a result set after finish is not delivered.
    finishWithResultCode(8765);
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_back:
        finishWithResultCode(8765);
        break;
      case R.id.ll_google:
        loginWithGoogle();
        break;
      case R.id.ll_facebook:
        loginWithFacebook();
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  public void initViews() {
    // Title order must match the order of fragments added below: sign-up first, then log-in.
    tabTitles = new String[] {getResources().getString(R.string.OM_04_01_03),
        getResources().getString(R.string.OM_04_01_04)};
    //这样才能真正的全屏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      // Lays the content out behind the status bar, and the colour 0x00000000 makes the bar fully
      // transparent.
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      decorView.setSystemUiVisibility(option);
      getWindow().setStatusBarColor(0x00000000);
    }
    // Defaults to page 0, the sign-up tab.
    int currentItem = getIntent().getIntExtra("login", 0);
    registerRequestCode = getIntent().getIntExtra("register", -1);
    from = getIntent().getStringExtra("from");
    redirectTarget = getIntent().getStringExtra("go");
    tipsLayout = findViewById(R.id.ll_tips);
    LinearLayout facebook = findViewById(R.id.ll_facebook);
    LinearLayout google = findViewById(R.id.ll_google);
    ViewPager viewPager = findViewById(R.id.vp_login);
    TabLayout tabLayout = findViewById(R.id.tl_id);
    // This is called before the adapter exists; the count check below adds the two tabs by hand if
    // none appeared.
    tabLayout.setupWithViewPager(viewPager);
    facebook.setOnClickListener(this);
    google.setOnClickListener(this);
    findViewById(R.id.tv_back).setOnClickListener(this);
    fragments.add(new SignUpFragment());
    fragments.add(new LoginFragment());
    // The pager is handed the instances already built, so each page keeps the same fragment
    // object.
    viewPager.setAdapter(new FragmentStatePagerAdapter(this.getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return tabTitles[position];
      }
    });
    if (tabLayout.getTabCount() <= 0) {
      tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
      tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
    }

    // Each tab's default label is replaced by an item_tab view, which updateTabStyle then styles.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(createTabView(i));
      }
    }

    // Styles whichever tab starts out selected, since the listener below fires only on later
    // changes.
    TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
    if (tab != null) {
      updateTabStyle(tab, true);
    }

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);
        // The tips row is shown only while the sign-up tab is selected.
        if (tab.getPosition() == 0) {
          tipsLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        updateTabStyle(tab, false);
        if (tab.getPosition() == 0) {
          tipsLayout.setVisibility(View.GONE);
        }
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    // Makes a tab tap switch the pager page.
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    // This runs after both listeners are added, so opening with login=1 selects tab 1, unstyles
    // tab 0 and hides the tips.
    viewPager.setCurrentItem(currentItem);
  }

  /**
   * Returns the "from" extra, which LoginFragment uses as the tracking source.
   */
  public String goBack() {
    return from;
  }
}
