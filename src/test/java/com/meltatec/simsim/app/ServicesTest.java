/*
 * Checks two pieces of app plumbing. Screens write the network type into AppConfig.mode through a
 * connectivity receiver that is registered only while they are resumed. RestartAppService starts
 * the package's launcher activity after the delay given in its intent, then stops itself.
 * Broadcasts are handled on the main looper, so each send is followed by an idle before mode is
 * read.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meltatec.core.AppConfig;
import com.meltatec.service.RestartAppService;
import com.meltatec.simsim.home.view.activity.CountryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * Connectivity kept in AppConfig.mode while a screen is in front; delayed relaunch.
 */
public class ServicesTest extends ShopTestCase {

    @Test
    public void screensInFrontKeepTheConnectivityMode() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the shadow's default network. Its type is the value mode should hold once the
        // connection comes back.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        ActivityController<CountryActivity> screen = Robolectric.buildActivity(CountryActivity.class).setup();

        // With no active network, the receiver writes -1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AppConfig.mode);

        // once the screen is paused its receiver is gone and the mode stays
        screen.pause();
        // The network is restored while paused. The broadcast has no receiver, so -1 stays.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AppConfig.mode);

        // and back when it resumes, also without having stopped
        screen.resume();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After resume, the same broadcast sets mode back to the restored network's type.
        assertEquals(online.getType(), AppConfig.mode);
    }

    @Test
    public void restartServiceLaunchesThePackageAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        // The delay is passed as a long (500L); the PackageName extra names the package whose
        // launcher is started.
        ServiceController<RestartAppService> controller = Robolectric.buildService(RestartAppService.class,
                new Intent().putExtra("PackageName", app.getPackageName()).putExtra("Delayed", 500L));
        controller.create().startCommand(0, 1);

        // 400 ms of looper time is short of the 500 ms delay, so nothing has started yet. The next
        // 100 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // After the launch the service stops itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
