/*
 * Exercises DeepLinkRouter.openUrl, which maps a momshop URI's host and path to a screen with its
 * extras and reports whether it opened anything. CountryActivity serves only as an ordinary
 * starting activity whose shadow records the intents started from it. MainActivity is used where
 * the router acts on the shell itself instead of starting another screen.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.event.ReminderListActivity;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;
import com.meltatec.simsim.home.view.activity.CountryActivity;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;
import com.meltatec.util.DeepLinkRouter;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The in-app banner router (util.DeepLinkRouter).
 */
public class LinkRouterTest extends ShopTestCase {

    @Test
    public void linksOpenTheScreensTheirHostsName() throws Exception {
        CountryActivity from = Robolectric.buildActivity(CountryActivity.class).setup().get();

        // The path form product/110 carries the id here, where the splash tests use the query form
        // ?id=110.
        assertTrue(DeepLinkRouter.openUrl(from, "momshop://product/110"));
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(110, detail.getIntExtra("commodityId", 0));

        // The url parameter is percent-encoded, and the extra checked below is its decoded form.
        DeepLinkRouter.openUrl(from, "momshop://h5?url=https%3A%2F%2Fpages.shop.example%2Fsale&title=Sale");
        Intent h5 = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivitiesActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://pages.shop.example/sale", h5.getStringExtra("url"));
        assertEquals("Sale", h5.getStringExtra("title"));

        DeepLinkRouter.openUrl(from, "momshop://user/coupon?type=expired");
        Intent coupons = shadowOf(from).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // type=expired selects index 2 on the coupon screen, and the default of -1 shows that the
        // extra really was set.
        assertEquals(2, coupons.getIntExtra("current", -1));

        DeepLinkRouter.openUrl(from, "momshop://flashsale/reminder");
        assertEquals(ReminderListActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The reminder path and the plain flashsale host lead to two different screens under the
        // same host.
        DeepLinkRouter.openUrl(from, "momshop://flashsale?id=5");
        assertEquals(FlashSaleActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // a category link without an id opens the shell on its Category tab
        DeepLinkRouter.openUrl(from, "momshop://category");
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("category", tab.getStringExtra("type"));
        // the shell is one per task, so the link reaches its onNewIntent and switches the tab
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                from.getPackageManager().getActivityInfo(tab.getComponent(), 0).launchMode);
    }

    @Test
    public void onlyAppSchemeLinksWithValidIdsAreOpened() {
        CountryActivity from = Robolectric.buildActivity(CountryActivity.class).setup().get();
        // Three refusals: a non-momshop scheme, an empty string, and an id that does not parse as
        // a number. Each returns false.
        assertFalse(DeepLinkRouter.openUrl(from, "https://shop.example/product/110"));
        assertFalse(DeepLinkRouter.openUrl(from, ""));
        assertFalse(DeepLinkRouter.openUrl(from, "momshop://product?id=abc"));
        // None of the refused links start anything.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void insideTheShellAccountLinksSwitchTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inside the shell an account link switches the tab in place, so no activity is started.
        DeepLinkRouter.openUrl(main, "momshop://user");
        assertEquals("account", main.tabHost.getCurrentTabTag());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
