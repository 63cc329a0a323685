/*
 * Robolectric tests cover the cash-on-delivery phone check. open() signs up, places an unpaid
 * order and starts the check screen with the extras the payment screen would pass, storing the
 * order id in orderId for later assertions. One test sends the texted code and expects the order
 * to be confirmed. The other has a number refused, switches the area code, and then expects a
 * wrong code to leave the order unpaid.
 */
package com.meltatec.simsim.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.widget.WheelView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cash on delivery: the phone check with a texted code, then the order is confirmed. */
public class CashOnDeliveryTest extends OrderTestCase {

    /**
     * Set by open(), so each test calls open() before reading it.
     */
    private int orderId;

    /** The phone check of a new unpaid order, as the payment screen opens it, loaded. */
    private CODCheckPhoneActivity open() throws Exception {
        signUp();
        orderId = placeOrder(addAddress(), 1);
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("orderTotal", 50f)
                .putExtra("codCost", 10f).putExtra("currencyUnit", "SAR");
        CODCheckPhoneActivity activity = Robolectric.buildActivity(CODCheckPhoneActivity.class, intent).setup().get();
        TextView area = activity.findViewById(R.id.tv_area_code);
        // The area code is filled in after loading, with +966 as the default.
        waitUntil(() -> "+966".equals(area.getText().toString()));
        return activity;
    }

    @Test
    public void theTextedCodeVerifiesThePhoneAndConfirmsTheOrder() throws Exception {
        CODCheckPhoneActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        TextView send = activity.findViewById(R.id.tv_send);
        TextView done = activity.findViewById(R.id.tv_done);
        // The phone field arrives prefilled, so send is enabled before any typing.
        assertEquals("512345678", phone.getText().toString());
        assertTrue(send.isEnabled());
        assertFalse(done.isEnabled());

        send.performClick();
        assertFalse(send.isEnabled());
        // Advancing the main looper by one second lets the countdown tick. The pattern accepts any
        // value from 50 to 59, so neither the exact start value nor the tick timing matters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.getText().toString(), send.getText().toString().matches("Resend in 5\\ds"));
        // The test server logs each text under "SMS to " plus the area code, a space and the
        // number. The four-digit code is taken from that entry.
        waitUntil(() -> server.lastLog("SMS to +966 512345678") != null);
        Matcher sms = Pattern.compile("code (\\d{4})").matcher(server.lastLog("SMS to +966 512345678"));
        assertTrue(sms.find());

        EditText code = activity.findViewById(R.id.et_code);
        // Two digits keep done off, because it needs the full four-digit code.
        code.setText("12");
        assertFalse(done.isEnabled());
        code.setText(sms.group(1));
        assertTrue(done.isEnabled());
        done.performClick();
        waitUntil(activity::isFinishing);
        // The caller receives result code 8789 with the order id handed back. The server then
        // reports status 2 instead of the unpaid 1.
        assertEquals(8789, shadowOf(activity).getResultCode());
        assertEquals(orderId, shadowOf(activity).getResultIntent().getIntExtra("orderId", -1));
        assertEquals(2, server.orderStatus(orderId));
    }

    @Test
    public void aNumberOutsideTheAreaRuleIsRefusedAndAnotherAreaCodeClearsIt() throws Exception {
        CODCheckPhoneActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        TextView send = activity.findViewById(R.id.tv_send);

        // A number starting with 4 breaks the rule of nine digits starting with 5, so send turns
        // off and a toast states the rule.
        phone.setText("412345678");
        assertFalse(send.isEnabled());
        assertEquals("Please enter a 9-digit mobile number starting with 5", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_area_code).performClick();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wv);
        assertNotNull(wheel);
        // Index 2 on the wheel is the +974 entry. Pressing done applies it and empties the phone
        // field.
        wheel.setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        assertEquals("+974", ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
        assertEquals("", phone.getText().toString());

        // Qatar numbers have 8 digits starting with 3, 5, 6 or 7
        phone.setText("55123456");
        assertTrue(send.isEnabled());

        // a code other than the texted one is refused and the order stays unpaid
        frame();
        send.performClick();
        waitUntil(() -> server.lastLog("SMS to +974 55123456") != null);
        Matcher sms = Pattern.compile("code (\\d{4})").matcher(server.lastLog("SMS to +974 55123456"));
        assertTrue(sms.find());
        ((EditText) activity.findViewById(R.id.et_code)).setText(String.format("%04d", (Integer.parseInt(sms.group(1)) + 1) % 10000));
        frame();
        activity.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> "Please enter the correct 4-digit code.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(1, server.orderStatus(orderId));
    }
}
