/*
 * Drives the account screens end to end in Robolectric against the test server. Each test signs
 * in, mostly with a fresh account from newAccount, builds activities with
 * Robolectric.buildActivity and taps views through click. It then checks the started intent, the
 * toast, or the server's state read back over the API. Activities do not start each other: a test
 * takes the intent an activity queued with getNextStartedActivity and builds the target itself, or
 * hands a result back with receiveResult. Server answers arrive asynchronously, so checks on them
 * go through waitUntil, while input checks that toast at once are asserted directly.
 */
package com.meltatec.simsim.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.me.model.javabean.OrderStatusNum;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.simsim.me.view.activity.AccountSettingActivity;
import com.meltatec.simsim.me.view.activity.ChangeNameActivity;
import com.meltatec.simsim.me.view.activity.ChangePasswordActivity;
import com.meltatec.simsim.me.view.activity.CurrencyActivity;
import com.meltatec.simsim.me.view.activity.LanguageActivity;
import com.meltatec.simsim.me.view.activity.MyWishlistActivity;
import com.meltatec.simsim.me.view.activity.SettingsActivity;
import com.meltatec.simsim.me.view.activity.WebShowActivity;
import com.meltatec.util.StringFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log out, the log-in gate, the account page, name, gender, password,
 * language and currency, settings.
 */
public class AccountTest extends AccountTestCase {

    /**
     * Set by openAccountTab and read afterwards by the tests to collect the intents the main
     * screen starts.
     */
    private ActivityController<MainActivity> main;

    /** The Account tab of the main screen, once its answers are in. */
    private View openAccountTab() throws Exception {
        // setup runs the activity through create, start and resume, so the tab host exists before
        // the intent that switches tabs arrives.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Delivered as a new intent to the running activity, which selects the tab named by
        // "type"; the fragment is then looked up under the tag "account".
        main.newIntent(new Intent().putExtra("type", "account"));
        // Runs the queued main-looper work, including the fragment transaction, so the fragment's
        // view exists on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.get().getSupportFragmentManager().findFragmentByTag("account").getView();
        RecyclerView list = page.findViewById(R.id.rv_content);
        // More than two items means row 0 (profile), row 1 (options) and at least one
        // recommendation at row 2 have arrived, which are the rows the tests read.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        return page;
    }

    private static User user() {
        // Reads the signed-in user's profile straight from the server, blocking, so tests can
        // compare it with what the screens saved.
        return ApiServiceHolder.getApiService().getUser().toBlocking().first().getData();
    }

    @Test
    public void accountPageShowsOrdersWalletUserAndRecommendations() throws Exception {
        // Uses the seed shopper rather than a fresh account, since the page must show existing
        // orders, reviews and wallet; the test only reads that account.
        logIn("test@shop.example", PASSWORD);
        // Fetched before the page opens so the expected reviews, wallet and call-us value come
        // from the same API the page uses.
        OrderStatusNum counts = ApiServiceHolder.getApiService()
                .getOrderStatusNum(UserSession.getInstance().getCustomerId(), null).toBlocking().first().getData();
        View page = openAccountTab();
        RecyclerView list = page.findViewById(R.id.rv_content);
        // Waits both for the profile name and for the call-us value to reach the preferences, the
        // sign that the counts answer has been applied to the page.
        waitUntil(() -> "Test Shopper".equals(((TextView) row(list, 0).findViewById(R.id.tv_user_name)).getText().toString())
                && counts.getCallUS().equals(com.meltatec.util.Prefs.getString2("call_us")));

        View profile = row(list, 0);
        TextView reviews = profile.findViewById(R.id.tv_reviews);
        // The reviews badge hides when the count is zero: a count of 3 shows "3", while 0 leaves
        // it GONE and its text is not checked.
        assertEquals(counts.getReviews() > 0 ? View.VISIBLE : View.GONE, reviews.getVisibility());
        if (counts.getReviews() > 0) assertEquals(String.valueOf(counts.getReviews()), reviews.getText().toString());
        View options = row(list, 1);
        // The wallet text is the counts' wallet formatted in the counts' currency units, so a
        // currency change on the server changes this string as well.
        assertEquals(StringFormat.formatFloatPrice(counts.getCurrencyUnits(), counts.getWallet()),
                ((TextView) options.findViewById(R.id.tv_wallet)).getText().toString());
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_recommend).getVisibility());
        assertFalse(((TextView) row(list, 2).findViewById(R.id.tv_price)).getText().toString().isEmpty());

        // a recommendation opens its product; About opens the story page
        click(row(list, 2));
        // The target is compared by class name as a string; only the component of the queued
        // intent is checked.
        assertEquals("com.meltatec.simsim.details.CommodityDetailActivity",
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        click(options.findViewById(R.id.rl_about));
        Intent about = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), about.getComponent().getClassName());
        // The About row passes the story page's address in the "url" extra, with the app's version
        // name in its query.
        assertEquals("http://pages.store.example/story/en-story.html?version=2.2.0", about.getStringExtra("url"));
        // Reviews opens the last tab of My Orders
        click(profile.findViewById(R.id.rl_reviews));
        assertEquals(4, shadowOf(main.get()).getNextStartedActivity().getIntExtra("current", -1));
    }

    @Test
    public void personalPagesAskForLogInWithoutASession() throws Exception {
        // A fresh account gives a valid session, so the first tap goes straight to the wishlist.
        newAccount();
        View page = openAccountTab();
        View options = row(page.findViewById(R.id.rv_content), 1);

        click(options.findViewById(R.id.rl_my_wishlist));
        assertEquals(MyWishlistActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // Clearing only the token is enough for the gate; the same row now opens log-in with
        // "login" 0 instead of the wishlist.
        UserSession.getInstance().clearToken();
        click(options.findViewById(R.id.rl_my_wishlist));
        Intent gate = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals(0, gate.getIntExtra("login", -1));
    }

    @Test
    public void logOutFromSettingsOpensLogIn() throws Exception {
        newAccount();
        View page = openAccountTab();
        // The settings icon's intent is kept so that the settings result can later be routed back
        // to the main screen.
        click(page.findViewById(R.id.iv_setting));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class, open).setup().get();

        click(settings.findViewById(R.id.tv_logout));
        // Log out asks for confirmation; only the confirm tap finishes the screen with result 8770
        // and empties the stored token.
        confirmDialog();
        assertTrue(settings.isFinishing());
        assertEquals(8770, shadowOf(settings).getResultCode());
        assertEquals("", UserSession.getInstance().getToken());

        // Robolectric does not deliver activity results by itself, so the settings result is
        // handed to main, which reacts by opening log-in with "login" 1, unlike the gate's 0.
        shadowOf(main.get()).receiveResult(open, 8770, null);
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("login", -1));
    }

    @Test
    public void editTheDisplayName() throws Exception {
        newAccount();
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        EditText name = change.findViewById(R.id.et_display_name);

        // Checked before any request, so the toast is asserted at once; " ab " has four characters
        // yet is refused, so the spaces do not count toward the 3 to 30 range.
        name.setText(" ab ");
        click(change.findViewById(R.id.tv_save));
        assertEquals("The name must be 3 to 30 characters", toast());
        name.setText("Nora Smith");
        click(change.findViewById(R.id.tv_save));
        // Saving goes to the server and the screen finishes only once it answers; both the server
        // profile and the local session then hold the new name.
        waitUntil(change::isFinishing);
        assertEquals("Nora Smith", user().getDisplayName());
        assertEquals("Nora Smith", UserSession.getInstance().getDisplayName());
    }

    @Test
    public void setTheGender() throws Exception {
        newAccount();
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_gender));
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps position 1 of the gender list: the label shows "Female" at once, while the server
        // stores gender 2 a moment later, hence the wait.
        genders.getListView().performItemClick(null, 1, 1);

        assertEquals("Female", ((TextView) settings.findViewById(R.id.tv_gender)).getText().toString());
        waitUntil(() -> user().getGender() == 2);
    }

    @Test
    public void changeThePasswordThenLogInAgain() throws Exception {
        String email = newAccount();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = change.findViewById(R.id.et_password);
        EditText next = change.findViewById(R.id.et_new_password);

        // The length check runs before the old password is sent: "12345" has five characters,
        // fewer than six, and fails at once with a toast.
        next.setText("12345");
        old.setText(PASSWORD);
        click(change.findViewById(R.id.tv_save));
        assertEquals("The new password must be at least 6 characters", toast());
        old.setText("not-my-password");
        next.setText("better123");
        click(change.findViewById(R.id.tv_save));
        // A wrong current password is known only after the server answers, so this toast is
        // awaited rather than asserted.
        waitUntil(() -> "The current password is wrong".equals(toast()));

        old.setText(PASSWORD);
        click(change.findViewById(R.id.tv_save));
        // A successful change finishes the screen, empties the token and opens log-in; the new
        // password then logs in on the server.
        waitUntil(change::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getToken());
        assertTrue(canLogIn(email, "better123"));
    }

    @Test
    public void languageAndCurrencyAreSavedAndRestartTheApp() {
        assertEquals("en", AppConfig.getLanguage());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        click(language.findViewById(R.id.ar));
        confirmDialog();
        // The choice is stored only after the confirm tap: user language "3" and language
        // "arabic", followed by a restart of the main screen with the "language" flag set.
        assertEquals("3", AppConfig.getUserLanguage());
        assertEquals("arabic", AppConfig.getLanguage());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("language", false));

        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        click(currency.findViewById(R.id.rb_usd));
        // Tapping USD unchecks SAR at once, before confirmation; the currency code is stored only
        // on confirm.
        assertFalse(((android.widget.RadioButton) currency.findViewById(R.id.rb_sar)).isChecked());
        confirmDialog();
        assertEquals("USD", AppConfig.getCurrencyCode());
        assertEquals(MainActivity.class.getName(), shadowOf(currency).getNextStartedActivity().getComponent().getClassName());
    }

    /** Chooses a language on the language screen, confirms, and opens the shell it restarts. */
    private static MainActivity chooseLanguage(int button) {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        click(language.findViewById(button));
        confirmDialog();
        // The restart intent queued by the language screen builds the new shell, so the shell
        // comes up in the chosen language as after a real restart.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(language).getNextStartedActivity()).setup().get();
    }

    /** The shell's Me tab label, its layout direction, and the name screen's too-short toast. */
    private static String shownIn(MainActivity main) {
        // Index 4 is the fifth tab, whose label the expected strings give as the Me tab's name.
        View tab = main.tabHost.getTabWidget().getChildTabViewAt(4);
        // A name screen built after the change shows its toast in the chosen language; "ab" is too
        // short and fails the local check.
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_display_name)).setText("ab");
        click(change.findViewById(R.id.tv_save));
        // Joining the label, the tab's and the window's layout directions and the toast into one
        // string lets a single assertion report all four on failure.
        return ((TextView) tab.findViewById(R.id.tab_name)).getText() + " " + tab.getLayoutDirection() + " "
                + main.getWindow().getDecorView().getLayoutDirection() + " " + toast();
    }

    @Test
    public void arabicTranslatesAndMirrorsTheAppAndEnglishBringsItBack() {
        // The expected strings are built from the framework's layout direction constants, the
        // values getLayoutDirection returns.
        int rtl = View.LAYOUT_DIRECTION_RTL, ltr = View.LAYOUT_DIRECTION_LTR;
        assertEquals("حسابي " + rtl + " " + rtl + " يجب أن يتكون الاسم من 3 إلى 30 حرفًا", shownIn(chooseLanguage(R.id.ar)));
        // Choosing English after Arabic checks that labels, direction and messages all switch
        // back.
        assertEquals("Me " + ltr + " " + ltr + " The name must be 3 to 30 characters", shownIn(chooseLanguage(R.id.english)));
    }

    @Test
    public void settingsClearTheCacheAndOpenNotificationsAndLegalPages() throws Exception {
        newAccount();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off in the shadow manager the push row reads "Off", and tapping it
        // starts an intent whose action names notification settings.
        shadowOf(notifications).setNotificationsEnabled(false);
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();

        assertEquals("Off", ((TextView) settings.findViewById(R.id.tv_push_state)).getText().toString());
        click(settings.findViewById(R.id.rl_push));
        assertTrue(shadowOf(settings).getNextStartedActivity().getAction().contains("NOTIFICATION"));

        click(settings.findViewById(R.id.rl_cache));
        confirmDialog();
        // Clearing runs only after the confirm tap and finishes asynchronously, after which the
        // shown size becomes "0 KB".
        waitUntil(() -> "0 KB".equals(((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString()));

        click(settings.findViewById(R.id.rl_privacy_policy));
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        // Legal pages open the web screen with a title and the page address in extras.
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        assertEquals("http://pages.store.example/privacy/en-privacy.html", privacy.getStringExtra("url"));

        // the older settings screen, started directly, offers the same pages
        SettingsActivity older = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The older settings screen shows the version name prefixed with "Version".
        assertEquals("Version 2.2.0", ((TextView) older.findViewById(R.id.tv_version)).getText().toString());
        click(older.findViewById(R.id.rl_terms_and_conditions));
        assertEquals("http://pages.store.example/privacy/en-argeement.html",
                shadowOf(older).getNextStartedActivity().getStringExtra("url"));
    }
}
