/*
 * Robolectric tests cover the older checkout, pay and success screens, each started directly with
 * the extras it reads. The old checkout places the order and sends each payment method to its own
 * page. The old pay screen does the same for an order that already exists. The success screen only
 * displays its extras and links onward. Several checks read the activities' view fields directly
 * instead of looking views up by id.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The older checkout and pay screens that nothing starts, opened with the extras they read. */
public class LegacyScreensTest extends OrderTestCase {

    @Test
    public void theOldCheckoutPlacesTheOrderAndPaysByCard() throws Exception {
        signUp();
        addAddress();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("productIds", lines(SHIRT, SHIRT_OPTION, 1))).setup().get();
        RecyclerView content = activity.findViewById(R.id.rv_content);
        // Waiting on the name as well as on five rows makes sure the address answer has been
        // bound, not only that the list was built.
        waitUntil(() -> content.getAdapter().getItemCount() == 5
                && "Sara Ali".equals(((TextView) row(content, 0).findViewById(R.id.tv_name)).getText().toString()));
        // On this screen, tvTotal holds the delivery estimate text.
        assertEquals("Estimated delivery: 3-7 working days", activity.tvTotal.getText().toString());

        // Row 1 holds the payment method choices. The card option must be visible and picked
        // before checkout.
        View card = row(content, 1).findViewById(R.id.rl_credit_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        activity.findViewById(R.id.tv_checkout).performClick();
        // Peeking leaves the intent queued, so once it appears it can be taken together with its
        // request.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreditPayActivity.class.getName(), next.intent.getComponent().getClassName());
        // The order already exists and is unpaid, at status 1, when the card page opens.
        assertEquals(1, server.orderStatus(next.intent.getIntExtra("orderId", -1)));
    }

    @Test
    public void theOldCheckoutLeadsCodAndPaypalToTheirPages() throws Exception {
        signUp();
        addAddress();
        addToCart(SHIRT, SHIRT_OPTION, 1);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("productIds", lines(SHIRT, SHIRT_OPTION, 1))).setup().get();
        RecyclerView content = activity.findViewById(R.id.rv_content);
        waitUntil(() -> content.getAdapter().getItemCount() == 5
                && "Sara Ali".equals(((TextView) row(content, 0).findViewById(R.id.tv_name)).getText().toString()));
        // picks[i] is expected to lead to pages[i]. Each pass takes its started intent off the
        // queue, so the next pass sees only its own, and each checkout creates another unpaid
        // order with a positive float orderTotal.
        int[] picks = {R.id.rl_cod_container, R.id.rl_pp_container};
        Class<?>[] pages = {CODCheckPhoneActivity.class, PaypalPayActivity.class};
        for (int i = 0; i < picks.length; i++) {
            row(content, 1).findViewById(picks[i]).performClick();
            activity.findViewById(R.id.tv_checkout).performClick();
            waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            assertEquals(1, server.orderStatus(next.getIntExtra("orderId", -1)));
            assertTrue(next.getFloatExtra("orderTotal", 0) > 0);
        }
    }

    @Test
    public void theOldPayScreenEnablesPayOnceAMethodIsPicked() throws Exception {
        signUp();
        int orderId = placeOrder(addAddress(), 1);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // The cash-on-delivery option turns visible once the order has loaded, which marks the
        // screen as ready.
        waitUntil(() -> activity.rlCodContainer.getVisibility() == View.VISIBLE);
        // The check uses contains rather than equals, so the currency text around the 40 does not
        // matter.
        assertTrue(activity.tvOrderTotal.getText().toString(), activity.tvOrderTotal.getText().toString().contains("40"));
        // Pay stays off until a method is picked, and picking the card option enables it.
        assertFalse(activity.tvPay.isEnabled());

        activity.rlCreditContainer.performClick();
        assertTrue(activity.tvPay.isEnabled());
        frame();
        activity.tvPay.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreditPayActivity.class.getName(), next.intent.getComponent().getClassName());
        // The card page gets the same order id the pay screen was given.
        assertEquals(orderId, next.intent.getIntExtra("orderId", -1));
    }

    @Test
    public void theSuccessScreenShowsWhatItIsGivenAndLeads() throws Exception {
        // The screen is driven only by these extras, and payMethod 0 selects the pay-on-delivery
        // message.
        Intent intent = new Intent().putExtra("orderId", 7).putExtra("name", "Sara Ali").putExtra("phone", "966-512345678")
                .putExtra("address", "King Fahd Road 12").putExtra("price", "40.00 SAR").putExtra("payMethod", 0);
        CheckoutSuccessActivity activity = Robolectric.buildActivity(CheckoutSuccessActivity.class, intent).setup().get();
        assertEquals("Sara Ali", activity.tvName.getText().toString());
        assertEquals("40.00 SAR", activity.tvPrice.getText().toString());
        assertEquals("Order placed. Please pay when it is delivered.", activity.tvDesc.getText().toString());

        // Home starts MainActivity, while the back arrow starts MyOrdersActivity.
        activity.findViewById(R.id.tv_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        frame();
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
