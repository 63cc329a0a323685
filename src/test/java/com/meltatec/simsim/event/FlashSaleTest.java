/*
 * Robolectric tests for the flash-sale screen, where each time tab is a FlashSaleFragment inside a
 * view pager. tab(position) finds a tab's fragment by its "position" argument and waits until its
 * list shows the countdown row and at least one product. The browse test checks the tab titles,
 * the countdown format, and that a product opens its detail screen. The remind test switches to
 * the second tab and toggles a reminder twice, checking the server's count each time through
 * reminders(), which ReminderListTest also uses.
 */
package com.meltatec.simsim.event;

import static com.meltatec.simsim.cart.CartShop.frame;
import static com.meltatec.simsim.cart.CartShop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartShop;
import com.meltatec.simsim.cart.CartTestCase;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.event.fragment.FlashSaleFragment;
import com.meltatec.widget.RtlViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlashSaleTest extends CartTestCase {

    private FlashSaleActivity activity;

    /** The list of a time tab once its products are shown. */
    private RecyclerView tab(int position) throws Exception {
        // A one-element array carries the found list out of the lambda, because a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            frame();
            // A tab's fragment or its view may not exist yet, so every poll scans the fragment
            // manager again.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FlashSaleFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_content);
                }
            }
            // Row 0 is the countdown, so more than one item plus a laid-out row 1 means at least
            // one product is shown.
            return list[0] != null && list[0].getAdapter().getItemCount() > 1 && row(list[0], 1) != null;
        });
        return list[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void browse_showsTimeTabsCountdownAndProducts() throws Exception {
        activity = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        RecyclerView running = tab(0);

        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("On now", text(tabs.getTabAt(0).getCustomView(), R.id.tab_time));
        assertEquals("Tomorrow", text(tabs.getTabAt(1).getCustomView(), R.id.tab_time));
        // the countdown row, then the sale's three products
        assertEquals(4, running.getAdapter().getItemCount());
        assertEquals("Ends in", text(row(running, 0), R.id.tv_title));
        // The clock keeps running, so only the two-digit hours, minutes and seconds pattern is
        // checked, not the value.
        assertTrue(text(row(running, 0), R.id.tv_timer).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Buy now", text(row(running, 1), R.id.tv_b));

        row(running, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void remind_togglesAComingProductsReminder() throws Exception {
        String token = CartShop.signIn();
        activity = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        // The first tab is waited for before the pager switches, so the second tab's load starts
        // from a screen that has settled.
        tab(0);
        ((RtlViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
        RecyclerView coming = tab(1);
        assertEquals("Starts in", text(row(coming, 0), R.id.tv_title));

        // The button's label only changes after the server replies, so the server's reminder count
        // is checked after each label change: one after adding, zero after cancelling.
        row(coming, 1).findViewById(R.id.tv_b).performClick();
        waitUntil(() -> {
            frame();
            return "Cancel reminder".equals(text(row(coming, 1), R.id.tv_b));
        });
        assertEquals(1, reminders(token).size());

        row(coming, 1).findViewById(R.id.tv_b).performClick();
        waitUntil(() -> {
            frame();
            return "Remind me".equals(text(row(coming, 1), R.id.tv_b));
        });
        assertEquals(0, reminders(token).size());
    }

    static JsonArray reminders(String token) throws Exception {
        // The token signs the call, and the remindData array has one element per reminder.
        return CartShop.call(token, "/api/remind_list", null).getAsJsonObject().getAsJsonArray("remindData");
    }
}
