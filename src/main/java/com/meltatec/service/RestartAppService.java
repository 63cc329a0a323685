/*
 * Relaunches an app after a delay. onStartCommand reads the delay and package name from the
 * starting intent and posts launchApp on a handler. launchApp starts that package's launch
 * activity and stops the service.
 */
package com.meltatec.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

public class RestartAppService extends Service {

    private String packageName;
    private static long delayMillis = 2000L;
    private Handler handler = new DelayHandler();

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no package to launch, so this start request is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing "Delayed" extra falls back to 2000 ms; the value is kept in a static field
        // shared by all instances.
        delayMillis = intent.getLongExtra("Delayed", 2000L);
        packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(this::launchApp, delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }

    private void launchApp() {
        PackageManager packageManager = getPackageManager();

        Intent appStartIntent = packageManager.getLaunchIntentForPackage(packageName);

        startActivity(appStartIntent);

        stopSelf();
    }

    private static class DelayHandler extends Handler {
    }
}
