/*
 * Robolectric tests for the flash-sale reminder list. The first test creates a reminder directly
 * through the server API for the first product of a flash-sale listing, then opens the list,
 * cancels the reminder and opens the product. The second test signs in with no reminders and
 * expects an empty-state header followed by the sale that is on now. open() waits for at least a
 * header and one product row.
 */
package com.meltatec.simsim.event;

import static com.meltatec.simsim.cart.CartShop.frame;
import static com.meltatec.simsim.cart.CartShop.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartShop;
import com.meltatec.simsim.cart.CartTestCase;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.widget.xrv.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReminderListTest extends CartTestCase {

    private ReminderListActivity activity;
    private XRecyclerView list;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ReminderListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_reminder);
        waitUntil(() -> {
            frame();
            return list.getAdapter().getItemCount() > 1 && row(list, 1) != null;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reminders_listCancelAndOpenTheProduct() throws Exception {
        String token = CartShop.signIn();
        // The product's id and its sale's start and end timestamps are exactly what add_remind
        // takes.
        JsonObject coming = CartShop.call(token, "/api/flash_sale?activity_title_type=1&page=0", null)
                .getAsJsonObject().getAsJsonArray("dataContent").get(0).getAsJsonObject();
        CartShop.call(token, "/api/add_remind?product_id=" + coming.get("productId").getAsInt()
                + "&startTimestamp=" + coming.get("startTimestamp").getAsInt()
                + "&endTimestamp=" + coming.get("endTimestamp").getAsInt(), null);
        // The reminder exists before the screen opens, so the first load already includes it.
        open();

        // the sale's header, then the reminded product
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tomorrow", text(row(list, 0), R.id.tv_title));
        assertEquals("Cancel reminder", text(row(list, 1), R.id.tv_b));

        // Cancelling keeps the row in the list and only flips its button, so row 1 can still be
        // tapped afterwards.
        row(list, 1).findViewById(R.id.tv_b).performClick();
        waitUntil(() -> "Remind me".equals(text(row(list, 1), R.id.tv_b)));
        // The server-side count is read with FlashSaleTest's helper.
        assertEquals(0, FlashSaleTest.reminders(token).size());

        row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "from" extra tells the detail screen that it was opened from the reminder list.
        assertEquals("flashSaleRemind", detail.getStringExtra("from"));
    }

    @Test
    public void noReminders_showsWhatIsOnSaleNow() throws Exception {
        CartShop.signIn();
        open();

        // The empty state is part of the header row, not a separate view.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_empty).getVisibility());
        assertEquals("No reminders yet. On sale now:", text(row(list, 0), R.id.tv_title));
        // the header and the running sale's three products
        assertEquals(4, list.getAdapter().getItemCount());
        // The rows below the empty header are running-sale products, so they offer buying instead
        // of reminders.
        assertEquals("Buy now", text(row(list, 1), R.id.tv_b));
    }
}
