/*
 * Covers the shell's start-up work and its tab handling. This includes guest device registration,
 * the version check with its optional or forced update dialog, tab switching by type with the
 * analytics logs it writes, the cart badge, the language restart, and the exit confirmation. The
 * tests share the server's state and the UserSession singleton. restoreVersion resets the app
 * version after each test so that one test's version setting does not reach the next.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.bean.NewVersion;
import com.meltatec.momshop.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Guest session, update prompt, tab shell (and the tab analytics).
 */
public class MainActivityTest extends ShopTestCase {

    @After
    public void restoreVersion() {
        // Puts back the (30, 0) version pair, under which currentVersionShowsNoPrompt expects no
        // dialog.
        server.setAppVersion(30, 0);
    }

    /**
     * Counts device registration requests so a second start can be shown to add none.
     */
    private static int deviceRegistrations() {
        int n = 0;
        for (String line : server.log()) if (line.contains("/api/device_register")) n++;
        return n;
    }

    /** The update prompt, if one is showing (Home may show its own guide too). */
    private static Dialog updateDialog() {
        // getShownDialogs also returns dialogs that were dismissed, so isShowing filters those
        // out. The tv_update_now view then picks out the update layout from other dialogs such as
        // Home's guide.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_update_now) != null) return d;
        }
        return null;
    }

    /** The shell once its first answers (version check, guest session) are in. */
    private static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the guest token and the version-check request, so the assertions that
        // follow do not race either network call.
        waitUntil(() -> !UserSession.getInstance().getToken().isEmpty()
                && server.lastLog("check_11.json") != null);
        return main;
    }

    @Test
    public void firstStartRegistersTheDeviceAndKeepsItsToken() throws Exception {
        startMain();
        String token = UserSession.getInstance().getToken();
        // A freshly registered guest account has an empty e-mail address on the server.
        assertEquals("", server.accountEmail(token));
        assertTrue(UserSession.getInstance().getCustomerId() > 0);

        // a stored token is kept: the next start registers nothing
        int before = deviceRegistrations();
        // The second start finds the stored token, so the token stays the same and the
        // registration count does not move.
        startMain();
        assertEquals(token, UserSession.getInstance().getToken());
        assertEquals(before, deviceRegistrations());
    }

    @Test
    public void newerVersionOffersAnOptionalUpdate() throws Exception {
        // With the second value at 0 the prompt stays optional: it offers "not now", and its
        // tv_update button is hidden.
        server.setAppVersion(31, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("A new version is ready with fixes and improvements.",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update).getVisibility());

        dialog.findViewById(R.id.tv_not_now).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateOnlyLeadsToTheStore() throws Exception {
        // Setting the second value to 31 makes the same prompt forced. The optional row cl_update
        // is hidden and the dialog cannot be cancelled.
        server.setAppVersion(32, 31);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_update).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.tv_update).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // The only button leads to the store page for this package, and the shell finishes so the
        // old version cannot be used.
        assertEquals("market://details?id=com.meltatec.momshop", market.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void currentVersionShowsNoPrompt() throws Exception {
        startMain();
        assertNull(updateDialog());
    }

    @Test
    public void updateScreenShowsTheDialogAndClosesWithIt() {
        NewVersion version = new NewVersion();
        version.setServerVersion_android(31);
        version.setEn_description("Faster checkout");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent().putExtra("version", version)).setup().get();
        Dialog dialog = updateDialog();
        assertEquals("Faster checkout", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.tv_not_now).performClick();
        // Idles the main looper so that work posted by the click runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isFinishing());
    }

    @Test
    public void tabsSwitchByTypeAndReportTheirIcon() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(5, main.tabHost.getTabWidget().getTabCount());
        assertEquals("home", main.tabHost.getCurrentTabTag());
        assertEquals("Home", ((TextView) main.tabHost.getTabWidget().getChildTabViewAt(0)
                .findViewById(R.id.tab_name)).getText().toString());

        // startMainWithType only starts an intent. Passing that intent to newIntent delivers it to
        // the running shell's onNewIntent.
        MainActivity.startMainWithType(main, "cart");
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals("cart", main.tabHost.getCurrentTabTag());
        // The cart tab reports model_id=4 to the FirebaseAnalytics log tag, and also writes an
        // "icon" entry under AppEventsLogger.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("icon ")
                && l.msg.contains("model_id=4")));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("icon ")));

        // coming back to the search tab clears the keyword typed there
        main.tabHost.setCurrentTabByTag("search");
        // Idles so that the search fragment is attached and has a view before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        EditText word = main.getSupportFragmentManager().findFragmentByTag("search").getView().findViewById(R.id.et_word);
        word.setText("dress");
        // Leaving the search tab and coming back is the path that clears the typed word.
        main.tabHost.setCurrentTabByTag("home");
        main.tabHost.setCurrentTabByTag("search");
        assertEquals("", word.getText().toString());
    }

    @Test
    public void cartBadgeShowsTheCartTotal() throws Exception {
        // Builds a cart through the API before the shell starts, so the badge's first load has a
        // known total to show.
        String token = ApiServiceHolder.getApiService().registerDevice().toBlocking().first().getData().getToken();
        UserSession.getInstance().setToken(token);
        ApiServiceHolder.getApiService().addToCart(113, 11301, 2, 0).toBlocking().first();
        int total = ApiServiceHolder.getApiService().getCartTotal().toBlocking().first().getData().getOptionalQuantity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tv_cart_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(total), badge.getText().toString());
        // The same total is also kept in AppConfig's state.
        assertEquals(total, AppConfig.getState());

        // Counts above 99 show as "99+", and 0 hides the badge.
        main.updateCartBadge(100);
        assertEquals("99+", badge.getText().toString());
        main.updateCartBadge(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void newLanguageRestartsTheShell() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The language flag travels in the intent. Delivering it through newIntent makes the shell
        // finish and start a fresh MainActivity.
        MainActivity.startMainWithLanguage(main, true);
        controller.newIntent(shadowOf(main).getNextStartedActivity());

        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only opens a confirmation. Cancel keeps the shell open, and only
        // confirm finishes it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }
}
