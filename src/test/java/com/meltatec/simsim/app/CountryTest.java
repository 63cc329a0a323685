/*
 * Drives the country picker the way a user reaches it: the shell starts, the Home flag opens
 * CountryActivity, a row is tapped, and the test checks the saved country and currency and that
 * Home asks for its feed again. Home loads are counted in server.log() before each step. Only
 * requests that arrive after the step then count, whatever earlier work has already left in the
 * log.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.home.view.activity.CountryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The country and currency picker, reached from the Home tab's flag.
 */
public class CountryTest extends ShopTestCase {

    /**
     * Counts log lines for the home endpoint. It returns a count rather than a flag because the
     * log keeps growing, so callers compare against a baseline taken earlier.
     */
    private static int homeLoads() {
        int n = 0;
        for (String line : server.log()) if (line.contains("api.store.example/api {")) n++;
        return n;
    }

    @Test
    public void pickingACountryFromTheHomeFlagSavesItAndReloadsHome() throws Exception {
        // The baseline is taken before the activity is built, so the load that setup triggers is
        // counted as new.
        int loads = homeLoads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> homeLoads() > loads);

        main.findViewById(R.id.iv_country).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), open.getComponent().getClassName());

        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, open).setup().get();
        RecyclerView list = country.findViewById(R.id.rv_country);
        // A RecyclerView creates no row views until it is measured and laid out. Without these two
        // calls findViewHolderForAdapterPosition returns null, and the 1920-pixel height leaves
        // room for rows up to position 3.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(6, list.getAdapter().getItemCount());
        View saudi = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Saudi Arabia", ((TextView) saudi.findViewById(R.id.tv_country)).getText().toString());
        // Before any tap, the check mark on row 0 shows the country that is already selected.
        assertEquals(View.VISIBLE, saudi.findViewById(R.id.v_check).getVisibility());

        // One tap on row 3's background both stores the choice and finishes the picker, and the
        // stored codes are then read back through AppConfig.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.v_bg).performClick();
        assertTrue(country.isFinishing());
        assertEquals("1859", AppConfig.getCountryCode());
        assertEquals("KWD", AppConfig.getCurrencyCode());

        // back on Home: the changed currency reloads the feed
        int before = homeLoads();
        // Pausing and resuming the shell runs its resume path, which is where the changed currency
        // leads to a fresh home request.
        controller.pause().resume();
        waitUntil(() -> homeLoads() > before);
    }
}
