/*
 * Robolectric tests cover the order confirmation screen that the cart opens. open() passes the
 * cart lines in the productIds extra and waits for a given row count. With one product line the
 * list has seven rows: the tests use 0 for the address, 2 for coupon and wallet, 3 for the totals,
 * 4 for the group and 5 for the product line. Each change on the screen is checked either through
 * repriced totals on row 3 or through the request the test server logged. Address screens hand
 * their result back through receiveResult, with a bean that carries only the id.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.core.UserSession;
import com.meltatec.momshop.R;
import com.meltatec.simsim.event.AddMoreActivity;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.view.activity.AddNewAddressActivity;
import com.meltatec.simsim.me.view.activity.ShippingAddressActivity;
import com.meltatec.util.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Reviewing the order before placing it: pricing, quantities, wallet, address, coupons, placing. */
public class CheckoutTest extends OrderTestCase {

    /** Opens the confirmation as the cart does and waits for its rows (4 fixed rows, then the group). */
    private static OrderConfirmationActivity open(String lines, int rows) throws Exception {
        // The encoded lines from lines() go in the productIds extra, which the screen reads when
        // it is created.
        Intent intent = new Intent().putExtra("productIds", lines);
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The adapter is null until the first server answer arrives, so it is checked before the
        // count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void reviewPricesTheLinesAndPlusAndWalletReprice() throws Exception {
        signUp();
        addAddress();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        OrderConfirmationActivity activity = open(lines(SHIRT, SHIRT_OPTION, 1), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // 25 for the flash-sale shirt plus 15 shipping
        assertTrue(text(list, 3, R.id.tv_sub_price), text(list, 3, R.id.tv_sub_price).contains("40"));
        assertEquals("Sara Ali", text(list, 0, R.id.tv_name));

        // One more shirt gives 2 × 25 + 15 = 65, so shipping still applies and the quantity field
        // shows 2.
        row(list, 5).findViewById(R.id.tv_plus).performClick();
        waitUntil(() -> text(list, 3, R.id.tv_sub_price).contains("65"));
        assertEquals("2", text(list, 5, R.id.et_count));

        // Turning the wallet switch off reprices through /api/checkout with use_wallet=false,
        // which shows the wallet starts switched on.
        row(list, 2).findViewById(R.id.s_check).performClick();
        waitUntil(() -> server.lastLog("use_wallet=false") != null);
        assertNotNull(server.lastLog("/api/checkout"));
    }

    @Test
    public void quantityOverTheStockIsFlaggedOnItsRow() throws Exception {
        signUp();
        addAddress();
        addToCart(SHIRT, 10402, 1);
        int stock = server.stock(SHIRT, 10402);
        // Asking for three more than the server's stock makes the line row report the stock count
        // and turn its plus button off.
        OrderConfirmationActivity activity = open(lines(SHIRT, 10402, stock + 3), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertEquals("Only " + stock + " left in stock", text(list, 5, R.id.tv_error_msg));
        assertFalse(row(list, 5).findViewById(R.id.tv_plus).isEnabled());
    }

    @Test
    public void anExpiredSessionIsClearedAndTheScreenCloses() throws Exception {
        // A token the server does not know makes the screen finish with result 1001 and empties
        // the stored session.
        UserSession.getInstance().setToken("no-such-token");
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class,
                new Intent().putExtra("productIds", lines(SHIRT, SHIRT_OPTION, 1))).setup().get();
        waitUntil(activity::isFinishing);
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(UserSession.getInstance().isTokenEmpty());
    }

    @Test
    public void withoutAnAddressTheNewAddressScreenOpensAndItsAddressIsUsed() throws Exception {
        signUp();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        OrderConfirmationActivity activity = open(lines(SHIRT, SHIRT_OPTION, 1), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // With no saved address, the screen starts the new-address screen on its own for request
        // code 1001 and shows the add-address container on row 0.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddNewAddressActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_add_address_container).getVisibility());

        // placing is refused while there is no address
        activity.findViewById(R.id.tv_checkout).performClick();
        assertFalse(activity.isFinishing());

        // The new address is created on the server and handed back by id only, with result code
        // 2001.
        AddressInfoBean saved = address(addAddress());
        shadowOf(activity).receiveResult(next.intent, 2001,
                new Intent().putExtra(AddNewAddressActivity.EXTRA_ADDRESS_INFO, saved));
        // The bean carries nothing but the id, so the name on row 0 can only come from the
        // server's repriced answer for that address.
        waitUntil(() -> "Sara Ali".equals(text(list, 0, R.id.tv_name)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_add_address_container).getVisibility());
    }

    @Test
    public void theAddressRowOpensTheChooserAndTheChosenAddressIsPriced() throws Exception {
        signUp();
        addAddress();
        String other = addAddress();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        OrderConfirmationActivity activity = open(lines(SHIRT, SHIRT_OPTION, 1), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);

        row(list, 0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShippingAddressActivity.class.getName(), next.intent.getComponent().getClassName());
        // The chooser is started for request 32 and answers with result code 64.
        assertEquals(32, next.requestCode);

        AddressInfoBean chosen = address(other);
        shadowOf(activity).receiveResult(next.intent, 64,
                new Intent().putExtra(ShippingAddressActivity.EXTRA_ADDRESS_INFO, chosen));
        // The chosen address reaches the server as address_id in the repricing request.
        waitUntil(() -> server.lastLog("address_id=" + other) != null);
    }

    @Test
    public void aPromoCodeIsRedeemedInTheCouponDialogAndApplied() throws Exception {
        signUp();
        addAddress();
        // Six shirts at 25 make a subtotal of 150, above the welcome coupon's 100 minimum, so that
        // coupon is chosen without any user input.
        addToCart(SHIRT, SHIRT_OPTION, 6);
        OrderConfirmationActivity activity = open(lines(SHIRT, SHIRT_OPTION, 6), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // the welcome coupon (10 off over 100) is picked for the 150 subtotal
        assertTrue(text(list, 2, R.id.tv_use_code), text(list, 2, R.id.tv_use_code).contains("10"));

        row(list, 2).findViewById(R.id.rl_discount_container).performClick();
        waitUntil(() -> couponDialog() != null);
        Dialog dialog = couponDialog();
        TextView exchange = dialog.findViewById(R.id.tv_exchange);
        EditText code = dialog.findViewById(R.id.et_code);
        assertFalse(exchange.isEnabled());
        // Whitespace alone leaves the exchange button off, so the code is trimmed before the
        // check.
        code.setText("   ");
        assertFalse(exchange.isEnabled());
        code.setText("RAMADAN25");
        assertTrue(exchange.isEnabled());
        exchange.performClick();

        RecyclerView coupons = dialog.findViewById(R.id.rv_coupon);
        // title, the redeemed coupon first, the welcome coupon, "do not use"
        waitUntil(() -> coupons.getAdapter().getItemCount() == 4);
        assertEquals("25 off", ((TextView) row(coupons, 1).findViewById(R.id.tv_discount)).getText().toString());
        // Picking a coupon row closes the dialog immediately and reprices with that coupon, which
        // then shows on row 2.
        row(coupons, 1).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> text(list, 2, R.id.tv_use_code).contains("25"));
    }

    @Test
    public void placingTheOrderGoesToPaymentAndTheAddMoreLinkOpensAddMore() throws Exception {
        signUp();
        addAddress();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        OrderConfirmationActivity activity = open(lines(SHIRT, SHIRT_OPTION, 1), 7);
        RecyclerView list = activity.findViewById(R.id.rv_content);

        // shipping is charged under 199, so the group offers to add more
        row(list, 4).findViewById(R.id.rl_hide_container).performClick();
        // The add-more screen is started for request 10010 and is told it comes from confirmOrder.
        ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddMoreActivity.class.getName(), more.intent.getComponent().getClassName());
        assertEquals(10010, more.requestCode);
        assertEquals("confirmOrder", more.intent.getStringExtra("from"));

        // Checkout places the order, finishes this screen and starts PaymentPlusActivity with the
        // new order id. The order then sits at status 1, unpaid.
        activity.findViewById(R.id.tv_checkout).performClick();
        waitUntil(activity::isFinishing);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentPlusActivity.class.getName(), payment.getComponent().getClassName());
        int orderId = payment.getIntExtra("orderId", -1);
        assertEquals(1, server.orderStatus(orderId));
    }

    /** The address the address screens hand back, as far as checkout reads it. */
    private static AddressInfoBean address(String id) {
        // Builds the bean from JSON holding only the id, as a string. Gson leaves every other
        // field at its default.
        return GsonUtil.fromJson("{\"id\":\"" + id + "\"}", AddressInfoBean.class);
    }

    private static Dialog couponDialog() {
        // getShownDialogs also keeps dialogs that were dismissed, so only a CouponDialog that is
        // still showing counts. Returning null lets waitUntil keep waiting while the coupons load.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CouponDialog && d.isShowing()) return d;
        }
        return null;
    }
}
