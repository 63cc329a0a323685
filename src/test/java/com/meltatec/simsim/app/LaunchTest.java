/*
 * Checks how the splash screen routes a launch. A plain launcher start opens the shell after a
 * timer, and an empty country sends the user through the picker first. Push extras or a momshop
 * URI open the linked screen as well as the shell. The ad screen's countdown is also checked. Each
 * test builds the activity under Robolectric and reads the started intents from its shadow, and
 * nextStarted polls because these starts happen after a delay rather than during setup.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.home.view.activity.AdvActivity;
import com.meltatec.simsim.home.view.activity.CountryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher's splash screen, its push and app-link launches, and the ad screen.
 */
public class LaunchTest extends ShopTestCase {

    /**
     * Resolves the launcher intent from the package manager, so the test also proves that
     * SplashActivity is the declared launcher entry.
     */
    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Waits until some start is queued and only then takes it. Peeking leaves the queue untouched,
     * so the wait never consumes the intent it is waiting for.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launcherOpensMainAfterItsTimer() throws Exception {
        Intent launch = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutCountryThePickerComesFirst() throws Exception {
        // An empty country code is what makes the splash open the picker before the shell.
        AppConfig.setCountryCode("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent picker = nextStarted(splash);
        assertEquals(CountryActivity.class.getName(), picker.getComponent().getClassName());

        // the user picks the second row (UAE), the picker closes and the splash goes on
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, picker).setup().get();
        RecyclerView list = country.findViewById(R.id.rv_country);
        // Same measure-and-layout step as in the picker test, so that the row at position 1 has a
        // view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_bg).performClick();
        assertTrue(country.isFinishing());
        assertEquals("1878", AppConfig.getCountryCode());
        // The picker finishes without setting a result, so the splash receives RESULT_CANCELED. It
        // goes on to the shell anyway, because the country has already been saved.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_CANCELED, null);

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushLaunchOpensMainThenTheLink() throws Exception {
        // A launcher intent with push extras. The link's query id, 110, is what the detail screen
        // should receive.
        Intent intent = launcherIntent().putExtra("type", "push").putExtra("link", "momshop://product?id=110");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        // the most recent start comes first: the link's screen opens over the shell
        Intent detail = nextStarted(splash);
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The id comes out of the link's query as an int extra, and the launch type passes on as
        // "from".
        assertEquals(110, detail.getIntExtra("commodityId", 0));
        assertEquals("push", detail.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appSchemeUriOpensMainThenTheLink() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("momshop://category?id=2&title=Dresses"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the VIEW intent with only the package set proves that the manifest routes the
        // momshop scheme to the splash.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        Intent list = nextStarted(splash);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The title query parameter reaches the list screen unchanged. As with the push launch,
        // the link's screen is the first start read back and the shell comes second.
        assertEquals("Dresses", list.getStringExtra("title"));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void adScreenOpensMainAfterThreeSeconds() throws Exception {
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class).setup().get();
        assertEquals("Skip", ((TextView) adv.findViewById(R.id.skip)).getText().toString());
        // Uses wall-clock time because the ad screen waits on a real timer. The 2500 ms lower
        // bound leaves slack below the three seconds in the test's name.
        long start = System.currentTimeMillis();
        assertEquals(MainActivity.class.getName(), nextStarted(adv).getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start >= 2500);
    }
}
