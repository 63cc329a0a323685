/*
 * Hosts the app's five bottom tabs in a FragmentTabHost and coordinates them. initViews builds the
 * tabs, then requests version info and registers the device when no session token exists. onResume
 * reloads the cart total into the badge on the cart tab, and onTabChanged sends a tracking code
 * for each tab. Back presses and activity results go first to the cart fragment when it is in edit
 * mode. Static starters open the activity with a tab tag or a language flag, which onNewIntent
 * reads.
 */
package com.meltatec.simsim.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.ActivityManager;
import com.meltatec.core.AppConfig;
import com.meltatec.core.AppContext;
import com.meltatec.core.Logger;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.bean.NewVersion;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartDetailBean;
import com.meltatec.simsim.cart.fragment.CartFragment;
import com.meltatec.simsim.category.view.fragment.CategoryFragment;
import com.meltatec.simsim.home.view.fragmentt.HomeFragment;
import com.meltatec.simsim.me.model.javabean.RegisterBean;
import com.meltatec.simsim.me.view.fragment.AccountFragmentNew;
import com.meltatec.simsim.search.view.fragment.SearchFragment;
import com.meltatec.util.AppRater;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.FragmentTabHost;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    /**
     * MainActivityUnbinder assigns this from android.R.id.tabhost, which is why the field is
     * public.
     */
    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabHost;
    /**
     * Set only while the "cart" tab indicator is built, so updateCartBadge depends on initTabs
     * having run.
     */
    private TextView cartBadge;

    /**
     * Inflates one bottom-tab view with the given icon and string resources and wraps it in a spec
     * keyed by tag. onActivityResult and onBackPressed later look fragments up by that tag through
     * getCurrentTabTag.
     */
    private TabHost.TabSpec createTabIndicator(String tag, int name, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_bottom_tab, null, false);
        ImageView tabIcon = view.findViewById(R.id.tab_icon);
        TextView tabName = view.findViewById(R.id.tab_name);
        tabIcon.setImageResource(icon);
        if ("cart".equals(tag)) cartBadge = view.findViewById(R.id.tv_cart_num);
        tabName.setText(name);
        return tabHost.newTabSpec(tag).setIndicator(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initViews() {
        initTabs();
        goBack();
        fetchUserInfo();
    }

    public static void startMain(Context context) {
        startMainWithType(context, "");
    }

    /**
     * The type is a tab tag such as "cart"; onNewIntent switches to that tab when an existing
     * instance receives the intent.
     */
    public static void startMainWithType(Context context, String type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * When this intent reaches an existing instance and the language flag is true, onNewIntent
     * finishes that instance and starts a new MainActivity.
     */
    public static void startMainWithLanguage(Context context, boolean hasSetLanguage) {
        Intent localIntent = new Intent(context, MainActivity.class);
        localIntent.addFlags(32768);
        localIntent.addFlags(268435456);
        localIntent.putExtra("language", hasSetLanguage);
        context.startActivity(localIntent);
    }

    private void initTabs() {
        // setup ties the host to the support fragment manager and the tabcontent container, and it
        // has to run before any addTab.
        tabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        tabHost.addTab(createTabIndicator("home", R.string.OM_00_01_01, R.drawable.tab_home_selector), HomeFragment.class, null);
        tabHost.addTab(createTabIndicator("category", R.string.OM_00_01_02, R.drawable.tab_category_selector), CategoryFragment.class, null);
        tabHost.addTab(createTabIndicator("search", R.string.OM_25_01_01, R.drawable.tab_search_selector), SearchFragment.class, null);
        tabHost.addTab(createTabIndicator("cart", R.string.OM_00_01_03, R.drawable.tab_cart_selector), CartFragment.class, null);
        tabHost.addTab(createTabIndicator("account", R.string.OM_00_01_04, R.drawable.tab_account_selector), AccountFragmentNew.class, null);
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * Runs only when the stored token is empty. Each failure is retried after 8 seconds with no
     * retry limit, and a successful response goes to saveUserSession.
     */
    private void fetchUserInfo() {
        if (!UserSession.getInstance().getToken().isEmpty()) return;
        ApiServiceHolder.getApiService().registerDevice()
                .compose(ResultTransformers.activityUnwrapTransformer(this))
                .retryWhen(observable -> observable.delay(8L, TimeUnit.SECONDS))
                .subscribe(registerBean -> saveUserSession(registerBean),
                        Throwable::printStackTrace);
    }

    /**
     * The token stored here makes later fetchUserInfo calls return early.
     */
    private static void saveUserSession(RegisterBean registerBean) {
        UserSession.getInstance().setUser(registerBean.getUser());
        UserSession.getInstance().setToken(registerBean.getToken());
    }

    /**
     * Stores the count in AppConfig, hides the badge at zero and caps the text: 5 shows "5", while
     * 120 shows the _99_more string.
     */
    public void updateCartBadge(int num) {
        AppConfig.setState(num);
        cartBadge.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        if (num > 99) cartBadge.setText(R.string._99_more);
        else cartBadge.setText(String.valueOf(num));
    }

    @Override
    protected void lockPortrait() {
        // After the base behaviour, applies the saved language to the application resources. "1"
        // gives "en", "3" gives "ar", and any other value gives "zh". The default locale and the
        // window's system UI flags are set as well.
        super.lockPortrait();
        Resources resources = AppContext.getApplication().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        String language;
        String userLanguage = AppConfig.getUserLanguage();
        switch (userLanguage) {
            case "1":
                language = "en";
                break;
            case "3":
                language = "ar";
                break;
            default:
                language = "zh";
                break;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
        getWindow().getDecorView().setSystemUiVisibility(1280);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("MainActivity : ", "request = " + requestCode + ",  resultCode = " + resultCode);
        // Looks up the fragment of the selected tab by its tag. A cart fragment in edit mode
        // handles the result itself, and nothing more happens here.
        Fragment fragment = tabHost.getmFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if ((fragment instanceof CartFragment) && ((CartFragment) fragment).isEditMode()) {
            ((CartFragment) fragment).onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 10000) {
            // only result codes 1, 2 and 5 carry registration data
            switch (resultCode) {
                // Any other result code returns here; cases 1, 2 and 5 fall through past the
                // switch to read the extra.
                default:
                    return;
                case 1:
                case 2:
                case 5:
            }
            // The extra is cast to a raw List. A null or empty list skips the coupon dialog and
            // calls DialogUtil.init instead.
            Serializable serializable = data.getSerializableExtra("register");
            List list = (List) serializable;
            if (serializable != null && list.size() > 0) {
                DialogUtil.showCouponDialog(this, list, resultCode);
                return;
            }
            DialogUtil.init(this);
        }
    }

    @Override
    public void onBackPressed() {
        // In cart edit mode, Back calls onCartEmpty on the fragment instead of leaving; otherwise
        // a two-choice dialog is shown first.
        Fragment fragment = tabHost.getmFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        boolean inEditMode = (fragment instanceof CartFragment) && ((CartFragment) fragment).isEditMode();
        if (inEditMode) {
            ((CartFragment) fragment).onCartEmpty();
            return;
        }
        // Only onCancel finishes the activity; onConfirm leaves it open.
        DialogUtil.showTwoChoicesDialog(this, getString(R.string.OM_00_01_39), "", getString(R.string.OM_00_01_25), getString(R.string.OM_00_01_24), new DialogUtil.ConfirmCallback() {

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                MainActivity.this.finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras give false and null. A blank type keeps the current tab, and a true
        // language flag finishes this instance and starts MainActivity again.
        boolean hasSetLanguage = intent.getBooleanExtra("language", false);
        String type = intent.getStringExtra("type");
        if (StringFormat.isNotBlank(type) && tabHost != null) tabHost.setCurrentTabByTag(type);
        if (hasSetLanguage) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge from the server's cart total, using the optional quantity, on every
        // resume.
        ResultObserver<CartDetailBean.CartTotalBean> resultObserver = new ResultObserver<CartDetailBean.CartTotalBean>() {

            @Override
            public void onSuccess(CartDetailBean.CartTotalBean cartTotalBean) {
                updateCartBadge(cartTotalBean.getOptionalQuantity());
            }
        };
        ApiServiceHolder.getApiService().getCartTotal()
                .compose(ioTransformer())
                .subscribe(resultObserver);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Maps each tab tag to a tracking code from "1" to "5". Search sends "3" itself, clears
        // the keyword and returns before the shared call, and unknown tags send nothing.
        String pageCode;
        switch (tabId) {
            case "home":
                pageCode = "1";
                break;
            case "category":
                pageCode = "2";
                break;
            case "search":
                EventTracker.trackIcon("3");
                SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
                if (searchFragment != null) searchFragment.clearKeyword();
                return;
            case "cart":
                pageCode = "4";
                break;
            case "account":
                pageCode = "5";
                break;
            default:
                return;
        }
        EventTracker.trackIcon(pageCode);
    }

    public void goBack() {
        // Passes the fetched version info to showUpdateDialog; every failure is retried after 10
        // seconds with no limit.
        ApiServiceHolder.getApiService()
                .getNewVersion("http://help.shop.example/uploads/jsons/checks/check_11.json")
                .compose(ResultTransformers.activityIoMainTransformer(this))
                .retryWhen(observable -> observable.delay(10L, TimeUnit.SECONDS))
                .subscribe(newVersion -> showUpdateDialog(newVersion),
                        Throwable::printStackTrace);
    }

    /**
     * Shows a dialog only when the server version is above 30. With a forced version above 30, the
     * dialog can't be cancelled, cl_update is hidden and tv_update opens the store. Otherwise
     * tv_update is hidden, tv_not_now dismisses the dialog and tv_update_now opens the store. For
     * example, server 31 with force 30 gives the optional form. The text is Arabic when the user
     * language is "3" and English otherwise.
     */
    private void showUpdateDialog(NewVersion newVersion) {
        int version = newVersion.getServerVersion_android();
        int version_force = newVersion.getForceVersion_android();
        if (version > 30) {
            // Built on ActivityManager's current activity, so the dialog attaches to whichever
            // screen is on top when the response arrives.
            Dialog dialog = new Dialog(ActivityManager.getInstance().getCurrentActivity(), R.style.dialog2);
            dialog.setContentView(R.layout.dialog_update);
            View.OnClickListener listener = this::onBackClicked;
            TextView text = dialog.findViewById(R.id.tv_message);
            text.setMovementMethod(ScrollingMovementMethod.getInstance());
            text.setText("3".equals(AppConfig.getUserLanguage()) ? newVersion.getAr_description() : newVersion.getEn_description());
            View popTextView = dialog.findViewById(R.id.tv_update);

            // a forced update hides the "not now" choice
            if (version_force > 30) {
                dialog.setCancelable(false);
                dialog.findViewById(R.id.cl_update).setVisibility(View.GONE);
            } else {
                popTextView.setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_not_now).setOnClickListener(v -> dialog.dismiss());
                popTextView = dialog.findViewById(R.id.tv_update_now);
            }
            popTextView.setOnClickListener(listener);
            dialog.show();
        }
    }

    /**
     * Opens the store page, then exits the app through ActivityManager.
     */
    private void onBackClicked(View v) {
        AppRater.openMarket(this);
        ActivityManager.getInstance().exitApp();
    }
}
