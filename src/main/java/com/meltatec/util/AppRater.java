/*
 * Sends the user out of the app: openMarket opens this package's store listing, first through a
 * market link handled by an installed store app and else through the store's web address, rateApp
 * does the same, and openNotificationSettings opens the system settings screen for this app.
 */
package com.meltatec.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the app's store page and the system notification settings.
 */
public class AppRater {

    public static void openMarket(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Rating happens on the store page.
     */
    public static void rateApp(Activity activity) {
        openMarket(activity);
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // From Android 8.0 the per-app notification screen is opened by package name; older
        // versions get the app details screen through a package uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
