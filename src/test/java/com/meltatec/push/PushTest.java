/*
 * Tests the app's push handling through its services, the OneSignal open and receive calls, and
 * DeepLinkRouter. The startup test runs the service that the application started and checks that
 * the token it stores reaches the server's registration log. The notification test runs
 * NotificationExtenderExample and inspects the posted notification. The open tests cover a push
 * opened with an activity in front and one opened with none. The link test walks a table of links
 * to the activities they start, plus one link that switches a tab in MainActivity.
 */
package com.meltatec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltatec.momshop.R;
import com.meltatec.ShopTestCase;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.SplashActivity;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.event.ReminderListActivity;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;
import com.meltatec.simsim.home.view.activity.CountryActivity;
import com.meltatec.simsim.me.view.activity.WalletActivity;
import com.meltatec.util.Prefs;
import com.onesignal.OneSignal;

import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push registration, notification style, opening a push (through the SDK stand-in's
 * handlers that SimApplication sets).
 */
public class PushTest extends ShopTestCase {

    @Test
    public void startupRegistersThePushTokenWithThePushHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in the queue; the application started this service during
        // startup.
        Intent started = shadowOf(app).peekNextStartedService();
        // The intent is resolved through the package manager, so the test checks which service it
        // reaches rather than how it names that service.
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);

        // The service is created and then given one start command, with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, started).create().startCommand(0, 1);
        // The service stores its token under fb_token, and the same value must appear in the
        // registration log.
        String token = Prefs.getString2("fb_token");
        assertTrue(!token.isEmpty());
        // Registration is sent off the test thread, so the test waits for the latest registration
        // line to carry this token.
        waitUntil(() -> server.lastLog("PUSH device registered") != null
                && server.lastLog("PUSH device registered").contains("firebase_token=" + token));
        assertTrue(server.lastLog("PUSH device registered").contains("mobile_type=android"));
    }

    @Test
    public void pushesAreStyledWithTheAppIconsAndItsPinnedSound() throws Exception {
        // the extender names its sound by number: that number stays res/raw/notification
        assertEquals(2131558401, R.raw.notification);
        // Opening the literal id and reading one byte (read() returns -1 at end of data) shows
        // that the pinned id holds a non-empty sound.
        try (InputStream sound = RuntimeEnvironment.getApplication().getResources().openRawResource(2131558401)) {
            assertTrue(sound.read() >= 0);
        }
        // The data extra is JSON whose inner data field carries the push's link.
        Robolectric.buildService(NotificationExtenderExample.class,
                new Intent().putExtra("data", "{\"data\":\"momshop://cart\"}")).create().startCommand(0, 1);

        // (on Android 8 and later the sound belongs to the notification channel, not the notification)
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) fails the test if the extender posted no notification.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.mipmap.small_icon, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());
        // Auto-cancel is tested as a bit, since flags can hold other bits too.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void openedPushRoutesItsLinkFromTheScreenInFront() throws Exception {
        // This activity is in front, so the open handler starts the linked screen from it.
        CountryActivity front = Robolectric.buildActivity(CountryActivity.class).setup().get();
        OneSignal.open(new JSONObject().put("data", "momshop://cart").put("param", "77"));

        assertEquals(CartActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        // The param value 77 is logged as push_number on the push_time event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("push_time ") && l.msg.contains("push_number=77")));
    }

    @Test
    public void openedPushWithNoScreenRelaunchesTheAppWithItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No activity exists in this test, so the start goes through the application.
        OneSignal.open(new JSONObject().put("data", "momshop://gift"));

        Intent launch = shadowOf(app).getNextStartedActivity();
        // The splash screen receives the push as type and link extras instead of the screen the
        // link names.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("push", launch.getStringExtra("type"));
        assertEquals("momshop://gift", launch.getStringExtra("link"));
    }

    @Test
    public void receivedPushIsLoggedWithItsCustomKey() throws Exception {
        // The customkey value of a received push is written to the OneSignalExample log.
        OneSignal.receive(new JSONObject().put("customkey", "spring"));
        assertTrue(ShadowLog.getLogsForTag("OneSignalExample").stream()
                .anyMatch(l -> l.msg.equals("customkey set with value: spring")));
    }

    @Test
    public void appLinksOpenTheScreensTheirHostsName() {
        CountryActivity from = Robolectric.buildActivity(CountryActivity.class).setup().get();
        // Dot and slash forms of the wallet host both reach the wallet, and the h5 link carries a
        // percent-encoded page URL.
        String[][] links = {
                {"momshop://user.wallet", WalletActivity.class.getName()},
                {"momshop://user/wallet", WalletActivity.class.getName()},
                {"momshop://flashsale/reminder", ReminderListActivity.class.getName()},
                {"momshop://h5?url=https%3A%2F%2Fpages.shop.example%2Fsale", ActivitiesActivity.class.getName()},
                {"momshop://login", LoginActivity.class.getName()},
                {"momshop://category", MainActivity.class.getName()},
        };
        for (String[] link : links) {
            DeepLinkRouter.DeepLinkHandler.handleLink(from, link[0], "link");
            // The link is the failure message, and consuming each started intent keeps each check
            // to its own link.
            assertEquals(link[0], link[1], shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On MainActivity the user host switches to the account tab rather than starting an
        // activity.
        DeepLinkRouter.DeepLinkHandler.handleLink(main, "momshop://user", "link");
        assertEquals("account", main.tabHost.getCurrentTabTag());
    }
}
