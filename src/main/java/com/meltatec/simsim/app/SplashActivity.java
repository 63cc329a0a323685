/*
 * Chooses where the app goes after the splash screen: a push link, an intent data URI, or, when
 * neither is present, whichever comes first of a one-second timer and a deferred app link. Every
 * route first checks for a stored country code. Without one, it opens CountryActivity and records
 * itself in a PendingAction. onActivityResult replays that action, which runs the country check
 * again.
 */
package com.meltatec.simsim.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.push.DeepLinkRouter;
import com.meltatec.simsim.home.view.activity.CountryActivity;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SplashActivity extends BaseActivity {
    /**
     * Set when navigation starts so that the timer and the deferred app link do not both
     * navigate.
     */
    private boolean navigated;
    /**
     * Set by each route just before CountryActivity is started with request code 5874; it stays
     * null until then.
     */
    PendingAction pendingAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void lockPortrait() {
        super.lockPortrait();
    }

    /**
     * Back is ignored, so the splash can't be left before navigation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever the result code is, so any return from CountryActivity replays the route
        // and checks the country code again.
        if (requestCode == 5874) {
            this.pendingAction.execute();
        }
    }

    @Override
    public void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(1280);
        DialogUtil.loadingResIds = DialogUtil.getLoadingResourceIds(this);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // A missing type is treated as a non-push launch.
        if (type == null) type = "";
        if (!type.equals("push")) {
            Uri data = intent.getData();

            if (data != null) {
                handleDeepLink(data);
            } else {
                // The timer and the deferred app link fetch both run. Each checks navigated.
                long duration = 1000L;
                Observable.timer(duration, TimeUnit.MILLISECONDS)
                        .compose(ResultTransformers.activityIoMainTransformer(this))
                        .subscribe(this::onSplashTimeout,
                                Throwable::printStackTrace);
                AppLinkData.fetchDeferredAppLinkData(this, this::onAppLinkData);
            }
        } else {
            String link = intent.getStringExtra("link");
            handlePushLink(link);
        }
        AppConfig.mode = NetworkUtils.getNetworkState(this);
    }

    /**
     * Does nothing when a deferred app link has already navigated.
     */
    private void onSplashTimeout(Long unused) {
        if (navigated) return;
        goToMain();
    }

    /**
     * A null link or a null target URI leaves navigation to the timer. navigated is set before
     * handleDeepLink, so a later timer tick does nothing.
     */
    private void onAppLinkData(AppLinkData appLinkData) {
        if (navigated) return;
        if (appLinkData != null) {
            Uri uri = appLinkData.getTargetUri();
            if (uri != null) {
                navigated = true;
                handleDeepLink(uri);
            }
        }
    }

    /**
     * Without a country code, stores the push link as action type 1 and opens country selection.
     * Otherwise it starts MainActivity, hands the link to the router with source "push" and
     * finishes.
     */
    private void handlePushLink(String str) {
        if (TextUtils.isEmpty(AppConfig.getCountryCode())) {
            goBack();
            pendingAction = new PendingAction();
            pendingAction.actionType = 1;
            pendingAction.pushMessage = str;
        } else {
            MainActivity.startMain(this);
            DeepLinkRouter.DeepLinkHandler.handleLink(this, str, "push");
            finish();
        }
    }

    private void handleDeepLink(Uri uri) {
        if (TextUtils.isEmpty(AppConfig.getCountryCode())) {
            goBack();
            pendingAction = new PendingAction();
            pendingAction.actionType = 2;
            pendingAction.deepLink = uri;
        } else {
            MainActivity.startMain(this);
            DeepLinkRouter.DeepLinkHandler.onLink(this, uri, "link");
            finish();
        }
    }

    private void goToMain() {
        // Set even when only country selection opens, so a later app link can't route as well.
        navigated = true;
        if (TextUtils.isEmpty(AppConfig.getCountryCode())) {
            goBack();
            pendingAction = new PendingAction();
            pendingAction.actionType = 3;
        } else {
            MainActivity.startMain(this);
            finish();
        }
    }

    public void goBack() {
        startActivityForResult(new Intent(this, CountryActivity.class), 5874);
    }

    // Navigation postponed until a country has been chosen.
    class PendingAction {
        String pushMessage;
        Uri deepLink;
        int actionType;

        void execute() {
            // Type 1 replays the push link and 2 the deep link. Any other value, including 3 and
            // the default 0, goes to goToMain.
            switch (actionType) {
                case 1:
                    handlePushLink(pushMessage);
                    break;
                case 2:
                    handleDeepLink(deepLink);
                    break;
                default:
                    goToMain();
                    break;
            }
        }
    }
}
