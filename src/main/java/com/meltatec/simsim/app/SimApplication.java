package com.meltatec.simsim.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.meltatec.momshop.R;
import com.meltatec.push.NotificationOpenedHandler;
import com.meltatec.push.NotificationReceivedHandler;
import com.onesignal.OneSignal;

/**
 * The application: installs the crash handler, hands the push SDK the app's notification
 * handlers and starts Adjust, which hears of each activity's resume and pause.
 */
public class SimApplication extends Application {
    /**
     * This is set in onCreate, so getInstance and getContext return null until the application has
     * been created.
     */
    private static SimApplication instance;

    public static SimApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the SDKs start, so code they reach through getContext
        // already sees the application.
        instance = this;
        // The crash handler is installed before the push and Adjust setup, so failures during that
        // setup already reach it.
        CrashHandler.getInstance(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();
        // The app token comes from a string resource, and the sandbox environment is passed
        // explicitly.
        Adjust.onCreate(new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));
        // Adjust gets no lifecycle events of its own here, so each activity's resume and pause are
        // forwarded through these callbacks for the whole process.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other lifecycle events are ignored.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
