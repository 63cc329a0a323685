package com.meltatec.simsim.app;

import android.app.Application;
import android.content.Context;

import com.meltatec.push.NotificationOpenedHandler;
import com.meltatec.push.NotificationReceivedHandler;
import com.onesignal.OneSignal;

/**
 * The application: installs the crash handler and hands the push SDK the app's notification
 * handlers.
 */
public class SimApplication extends Application {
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
        instance = this;
        CrashHandler.getInstance(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();
    }
}
