/*
 * Opens a push link in the foreground activity through the deep-link handler, or, with no current
 * activity, relaunches the app with the link carried as extras.
 */
package com.meltatec.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltatec.core.ActivityManager;
import com.meltatec.core.AppContext;

public class PushRouter {

    static void routeLink(String url) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            DeepLinkRouter.DeepLinkHandler.handleLink(activity, url, "push");

        }else {
            launchWithLink(url);
        }
    }

    private static void launchWithLink(String url) {
        Application application = AppContext.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent != null) {
            // NEW_TASK is required to start an activity from the Application context; if the
            // package has no launch intent, nothing is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("type", "push");
            intent.putExtra("link", url);
            application.startActivity(intent);
        }
    }
}
