/*
 * Tests the payment screen for a new unpaid order of one shirt: picking cash on delivery, card or
 * PayPal, leaving with back, and the failed-payment screen. The card and PayPal flows run in two
 * steps. First, the intent the payment screen started for a result is used to build the gateway
 * activity, and answerPaymentPage plays the web page's redirect into that activity's
 * WebViewClient. Then the gateway activity's result code and intent are fed back to the payment
 * screen with receiveResult, and the server's order status is checked in between. The PayPal test
 * installs a gateway answer on the server and removes it in finally.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a payment method and paying by card, PayPal or cash on delivery. */
public class PaymentTest extends OrderTestCase {

    /** The payment screen of a new unpaid order of one shirt (25 + 15 shipping), loaded. */
    private PaymentPlusActivity openPayment() throws Exception {
        // Each call makes its own account and order, so no two tests share an order.
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        PaymentPlusActivity activity = Robolectric.buildActivity(PaymentPlusActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // The cash-on-delivery selector appears only after the order loads, so its visibility is
        // used as the sign that the screen is ready.
        waitUntil(() -> activity.findViewById(R.id.iv_cod_select).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Acts as the payment page's WebView: asks the server page the screen loaded where it sends
     * the app back, and hands that address to the screen's WebViewClient.
     */
    private static void answerPaymentPage(Activity payScreen) throws Exception {
        WebView web = payScreen.findViewById(R.id.wv_pay);
        // The gateway screen loads its URL asynchronously, so the test waits until the WebView
        // shadow has recorded one.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are turned off so the Location header of the server's answer can be read
        // rather than followed.
        page.setInstanceFollowRedirects(false);
        String back = page.getHeaderField("Location");
        assertTrue(back, back.startsWith("momshop://"));
        // Handing the return address to shouldOverrideUrlLoading acts as the WebView navigating
        // there. This lets the screen read the outcome and finish with a result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
    }

    @Test
    public void payIsEnabledOnceAMethodIsPickedAndCodOpensThePhoneCheck() throws Exception {
        PaymentPlusActivity activity = openPayment();
        TextView pay = activity.findViewById(R.id.tv_pay);
        // No method is picked yet, so pay starts out disabled. The price shows 25 + 15 = 40.
        assertFalse(pay.isEnabled());
        assertTrue(text(activity, R.id.tv_price), text(activity, R.id.tv_price).contains("40"));

        activity.findViewById(R.id.iv_cod_select).performClick();
        assertTrue(pay.isEnabled());
        // the cash on delivery fee (10) is added
        assertTrue(text(activity, R.id.tv_price), text(activity, R.id.tv_price).contains("50"));
        // tv_price_cost shows the added fee by itself.
        assertTrue(text(activity, R.id.tv_price_cost), text(activity, R.id.tv_price_cost).contains("10"));

        pay.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CODCheckPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10006, next.requestCode);
        // The total is passed as a float that includes the fee, 40 + 10 = 50. The 0.001 delta
        // allows for float comparison.
        assertEquals(50f, next.intent.getFloatExtra("orderTotal", 0), 0.001f);
    }

    @Test
    public void backAsksFirstAndLeavingOpensTheUnpaidOrders() throws Exception {
        PaymentPlusActivity activity = openPayment();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(activity.isFinishing());
        // Cancelling the dialog leaves the screen open and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        // Confirming finishes the payment screen and opens my orders at tab 1.
        assertEquals(1, orders.getIntExtra("current", -1));
    }

    @Test
    public void aCardPaymentLeftUnpaidEndsOnTheFailedScreen() throws Exception {
        PaymentPlusActivity activity = openPayment();
        // openPayment returns only the activity, so the order id is read back from its intent.
        int orderId = activity.getIntent().getIntExtra("orderId", -1);
        activity.findViewById(R.id.iv_card_select).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreditPayActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10007, next.requestCode);

        // The card screen is built from the exact intent the payment screen sent, so it gets the
        // same extras.
        CreditPayActivity card = Robolectric.buildActivity(CreditPayActivity.class, next.intent).setup().get();
        answerPaymentPage(card);
        assertTrue(card.isFinishing());
        assertEquals(8767, shadowOf(card).getResultCode());
        // With no gateway answer installed, the card screen ends with result 8767 and the order
        // stays at status 1.
        assertEquals(1, server.orderStatus(orderId));

        // Passing the card screen's result back makes the payment screen finish and open the
        // failed screen.
        shadowOf(activity).receiveResult(next.intent, 8767, shadowOf(card).getResultIntent());
        assertTrue(activity.isFinishing());
        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutFailedActivity.class.getName(), failed.getComponent().getClassName());
    }

    @Test
    public void aPaypalPaymentTheGatewayTakesPaysTheOrderAndOpensMyOrders() throws Exception {
        // The gateway answers "success" for any method, id, amount and currency.
        server.setPaymentGateway((method, id, amount, currency) -> "success");
        try {
            PaymentPlusActivity activity = openPayment();
            int orderId = activity.getIntent().getIntExtra("orderId", -1);
            activity.findViewById(R.id.iv_paypal_select).performClick();
            activity.findViewById(R.id.tv_pay).performClick();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(PaypalPayActivity.class.getName(), next.intent.getComponent().getClassName());

            PaypalPayActivity paypal = Robolectric.buildActivity(PaypalPayActivity.class, next.intent).setup().get();
            // The PayPal price is 40 because no cash-on-delivery fee applies.
            assertTrue(text(paypal, R.id.tv_payment_price), text(paypal, R.id.tv_payment_price).contains("40"));
            answerPaymentPage(paypal);
            assertEquals(8789, shadowOf(paypal).getResultCode());
            // The accepted payment gives result 8789 and moves the order to status 2 on the
            // server.
            assertEquals(2, server.orderStatus(orderId));

            shadowOf(activity).receiveResult(next.intent, 8789, shadowOf(paypal).getResultIntent());
            Intent orders = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
            // After that result the payment screen opens my orders at tab 0.
            assertEquals(0, orders.getIntExtra("current", -1));
        } finally {
            // The gateway is reset even if an assertion failed, so later tests see the default
            // behaviour.
            server.setPaymentGateway(null);
        }
    }

    @Test
    public void theFailedScreenLeadsHomeOrToMyOrders() throws Exception {
        CheckoutFailedActivity activity = Robolectric.buildActivity(CheckoutFailedActivity.class,
                new Intent().putExtra("payMethod", 1)).setup().get();
        activity.findViewById(R.id.tv_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("type"));
        // Runs the main-looper work left by the first click before the second button is clicked.
        frame();

        activity.findViewById(R.id.tv_my_orders).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        // Only the my-orders button is checked for finishing the screen.
        assertTrue(activity.isFinishing());
    }
}
