/*
 * Drives the my-orders screen and the order detail through Robolectric against the shop server
 * that OrderTestCase sets up. Each test signs up a new account, places orders over the API and
 * sometimes moves an order to another status on the server. It then builds an activity and uses
 * waitUntil to wait for its asynchronous loads before asserting on views and on the intents the
 * activity started. The list helpers find the OrderListFragment page for a status through its
 * "status" argument, then the RecyclerView inside that page. openDetail passes both the order id
 * and the order number, which it looks up in the account's order list.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;
import com.meltatec.simsim.me.view.adapter.OrderListAdapter;
import com.meltatec.simsim.me.view.fragment.OrderListFragment;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My orders by status with paging, an order's detail, cancelling and buying again. */
public class MyOrdersTest extends OrderTestCase {

    /**
     * The "current" extra chooses the pager tab the screen opens on. setup() takes the activity
     * through create, start and resume, so its fragments get attached.
     */
    private static MyOrdersActivity openOrders(int tab) {
        return Robolectric.buildActivity(MyOrdersActivity.class, new Intent().putExtra("current", tab)).setup().get();
    }

    /** The list of the page that shows the orders of this status (null: all). */
    private static RecyclerView list(MyOrdersActivity activity, String status) throws Exception {
        // The pager creates pages and inflates their views later, so the test waits for both the
        // fragment and its view. The second call to page only runs once the first check has found
        // a non-null fragment.
        waitUntil(() -> page(activity, status) != null && page(activity, status).getView() != null);
        return page(activity, status).getView().findViewById(R.id.rv_list);
    }

    /**
     * Returns the first OrderListFragment whose "status" argument equals the given status, or null
     * if that page has not been created yet. Objects.equals lets a null status match a page whose
     * argument is null or missing.
     */
    private static Fragment page(MyOrdersActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && Objects.equals(status, f.getArguments().getString("status"))) {
                return f;
            }
        }
        return null;
    }

    private static OrderDetailActivity openDetail(int orderId) throws Exception {
        // orderSn searches this account's order list and throws IllegalArgumentException if the
        // order is not in it.
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("order_sn", orderSn(orderId));
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView content = activity.findViewById(R.id.rv_content);
        // The detail sets rv_content's adapter when its load returns, so the adapter being
        // non-null is the sign that the data has arrived.
        waitUntil(() -> content.getAdapter() != null);
        return activity;
    }

    @Test
    public void ordersAreListedByStatusAndTheListPagesOn() throws Exception {
        signUp();
        String address = addAddress();
        // The stock of option 10403 is saved and raised to 100 so that 21 orders can be placed.
        // The finally block restores it even if placing an order throws.
        int stock = server.stock(SHIRT, 10403);
        server.setStock(SHIRT, 10403, 100);
        int first;
        try {
            first = placeOrder(address, 10403, 1);
            for (int i = 0; i < 20; i++) placeOrder(address, 10403, 1);
        } finally {
            server.setStock(SHIRT, 10403, stock);
        }
        // Only the first order is moved to status 6, so it is the only order on the status-6 page
        // checked below.
        server.setOrderStatus(first, 6);

        MyOrdersActivity activity = openOrders(0);
        RecyclerView all = list(activity, null);
        OrderListAdapter orders = (OrderListAdapter) all.getAdapter();
        // Groups count orders, not rows. The first page stops at 20 orders, so the 21st has not
        // been fetched yet.
        waitUntil(() -> orders.getGroupCount() == 20);
        assertEquals("Unpaid", ((TextView) row(all, 0).findViewById(R.id.tv_status)).getText().toString());

        // the last row on screen asks for the next page
        all.scrollToPosition(orders.getItemCount() - 1);
        // Scrolling to the last row loads the second page. That page holds the one remaining
        // order, and it sits at index 20 because the first order placed comes last.
        waitUntil(() -> orders.getGroupCount() == 21);
        assertEquals(first, orders.getOrders().get(20).getOrderId());

        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(4);
        RecyclerView toReview = list(activity, "6");
        waitUntil(() -> toReview.getAdapter().getItemCount() > 0);
        assertEquals(1, ((OrderListAdapter) toReview.getAdapter()).getGroupCount());
        // A one-line order takes rows 0 to 2, and row 2 holds the action buttons. The repurchase
        // button is found at the same position in the buy-again test.
        assertEquals("Write a review", ((TextView) row(toReview, 2).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void withoutOrdersTheListOffersToGoShopping() throws Exception {
        signUp();
        MyOrdersActivity activity = openOrders(0);
        list(activity, null);
        // The "Go shopping" view is looked up by its text inside the loading handler, and the test
        // waits because the empty state only appears after the load returns.
        waitUntil(() -> findText(activity.findViewById(R.id.loading_handler), "Go shopping") != null);
        findText(activity.findViewById(R.id.loading_handler), "Go shopping").performClick();
        // getNextStartedActivity removes the recorded intent from the queue as it returns it.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("type"));
    }

    @Test
    public void theDetailShowsTheUnpaidOrderWithItsCountdownAndPaysIt() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 2);
        OrderDetailActivity activity = openDetail(orderId);
        RecyclerView content = activity.findViewById(R.id.rv_content);
        assertEquals("Unpaid", ((TextView) row(content, 0).findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_unpaid_container).getVisibility());
        // frame() lets layout and the countdown's first tick run, so tvTimeRest has text before it
        // is read.
        frame();
        String rest = activity.tvTimeRest.getText().toString();
        // The order has just been placed, so the remaining time still starts at 23 hours.
        assertTrue(rest, rest.startsWith("Pay within 23"));
        // two shirts (50) and shipping (15); the rows have price views of the same id
        String total = activity.tvPrice.getText().toString();
        assertTrue(total, total.contains("65"));

        activity.findViewById(R.id.tv_pay_now).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentPlusActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen reads the id from "orderId", while the detail was opened with "order_id".
        assertEquals(orderId, pay.getIntExtra("orderId", -1));
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        OrderDetailActivity activity = openDetail(orderId);
        // The detail is treated as loaded once both the payment section and the unpaid bottom bar
        // are visible. Clicking cancel before that point could find no order data.
        waitUntil(() -> activity.findViewById(R.id.ll_payment_container).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ll_bottom_unpaid_container).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_cancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_wrong_address).performClick();
        // Picking a reason closes the dialog at once. The cancellation itself reaches the server
        // asynchronously, so the test then waits for status 7.
        assertFalse(reasons.isShowing());
        waitUntil(() -> server.orderStatus(orderId) == 7);
        assertNotNull(server.lastLog("cancelled: Wrong shipping address"));
        // reloaded as cancelled: no payment, time or buttons
        waitUntil(() -> activity.findViewById(R.id.ll_payment_container).getVisibility() == View.GONE);
        RecyclerView content = activity.findViewById(R.id.rv_content);
        // The row is looked up again on each check because the reload can bind row 0 to a new
        // view.
        waitUntil(() -> "Cancelled".equals(((TextView) row(content, 0).findViewById(R.id.tv_order_state)).getText().toString()));
    }

    @Test
    public void buyingAgainPutsTheLinesBackInTheCart() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        // Status 6 is the status given to the order whose row carries the repurchase button.
        server.setOrderStatus(orderId, 6);
        // Placing an order leaves the cart empty, so the single line counted at the end comes from
        // buying again.
        assertEquals(0, server.cartLines(token));

        MyOrdersActivity activity = openOrders(0);
        RecyclerView all = list(activity, null);
        // One order makes three rows, and row 2 holds the buttons.
        waitUntil(() -> all.getAdapter().getItemCount() == 3);
        row(all, 2).findViewById(R.id.tv_repurchase).performClick();
        // peekNextStartedActivity waits without removing the intent, and the next line removes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.cartLines(token));
    }

    /**
     * Searches depth-first, checking the root before its children in child order. Returns the
     * first TextView whose whole text equals the given text, or null if there is none.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
