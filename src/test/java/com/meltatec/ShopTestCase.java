package com.meltatec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustTestOptions;
import com.meltatec.core.ActivityManager;
import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.Toaster;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Base of the app's tests: one shop server stand-in for the whole run, which the app reaches
 * through its "shop.server" setting, and the app's static state cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected static ShopServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // Each Robolectric sandbox (one per test setup) has its own server: point the app at this one.
        System.setProperty("shop.server", server.url());
        System.clearProperty("signin.account");
        UserSession.getInstance().clearToken();
        UserSession.getInstance().clearUser();
        clearStatics(AppConfig.class, String.class);
        clearStatics(DialogUtil.class, android.app.Dialog.class);
        clearStatics(Toaster.class, android.widget.Toast.class);
        ShadowTextToast.shownTexts.clear();
        ((List<?>) field(ActivityManager.class, "activities").get(ActivityManager.getInstance())).clear();
        // A bound click turns further clicks off until the main looper runs again; a test may end first.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // An uncaught exception fails the test instead of ending the run through the app's CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /**
     * Ends the app's Adjust with its test: Adjust keeps one instance, and its threads, for the whole
     * run, so they would go on with an ended test's app while the next one is being set up.
     */
    @After
    public void endAdjust() {
        AdjustTestOptions teardown = new AdjustTestOptions();
        teardown.teardown = true;
        teardown.context = RuntimeEnvironment.getApplication();
        Adjust.setTestOptions(teardown);
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on io threads and
     * come back through the main looper. Fails after ten seconds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    private static void clearStatics(Class<?> owner, Class<?> type) throws Exception {
        for (Field f : owner.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
