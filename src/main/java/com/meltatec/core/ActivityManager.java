package com.meltatec.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, oldest first. BaseActivity adds each one in onCreate and removes it in
 * onDestroy, so the last one is the screen on top.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Null when no screen is alive.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every live screen.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
