/*
 * Robolectric tests for the free-gift screen, once signed out and once signed in. open() waits for
 * more than four items with row 3 laid out. The rows are the header, a sign-in row that is only
 * there when signed out, the gifts' title, and then the gift. This is why the signed-out test taps
 * row 3, while claim(), used when signed in, taps row 2. confirmOptions takes the dialog that was
 * on top before the tap and waits for a different one, so a dialog left from an earlier step is
 * never taken for the new options dialog.
 */
package com.meltatec.simsim.event;

import static com.meltatec.simsim.cart.CartShop.frame;
import static com.meltatec.simsim.cart.CartShop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.cart.CartShop;
import com.meltatec.simsim.cart.CartTestCase;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.widget.xrv.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FreeGiftTest extends CartTestCase {

    private FreeGiftActivity activity;
    private XRecyclerView list;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(FreeGiftActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> {
            frame();
            // the header, the sign-in row when signed out, the gifts' title, then the gift
            return list.getAdapter().getItemCount() > 4 && row(list, 3) != null;
        });
    }

    /** Taps the gift's button and confirms its only option in the options dialog. */
    private void claim() throws Exception {
        // The dialog on top is captured before the tap so that confirmOptions can tell the new
        // dialog from the old one.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 2).findViewById(R.id.ll_buy).performClick();
        confirmOptions(before);
    }

    private void confirmOptions(Dialog before) throws Exception {
        // Both conditions are needed: a wait dialog may come first, and the previous options
        // dialog is also a SpecificationsDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SpecificationsDialog && ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_cart).performClick();
    }

    /** The title of the dialog on top; the wait dialog, which may come first, has none. */
    private static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // An empty string makes the equality checks in waits fail instead of throwing while the
        // wait dialog is on top.
        return title == null ? "" : title.getText().toString();
    }

    @Test
    public void signedOut_claimingOpensLogin() throws Exception {
        open();

        // When signed out, row 1 is the sign-in row, and it starts an activity for result with
        // request code 10000.
        row(list, 1).performClick();
        assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // When signed out, the gift sits at row 3 because the sign-in row comes before it.
        row(list, 3).findViewById(R.id.ll_buy).performClick();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(10003, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void claim_putsTheGiftInTheCart_andAsksBeforeReplacingIt() throws Exception {
        String token = CartShop.signIn();
        open();

        claim();
        // The wait lasts until the cart holds one line and the success dialog is on top.
        waitUntil(() -> server.cartLines(token) == 1 && "Your free gift is in your cart.".equals(dialogTitle()));
        // The first product of the first cart group is the claimed gift, and its is_gift flag is
        // 1.
        JsonElement line = CartShop.cart(token).getAsJsonArray("cartList").get(0).getAsJsonObject()
                .getAsJsonArray("products").get(0);
        assertEquals(1, line.getAsJsonObject().get("is_gift").getAsInt());

        // a gift is in the cart now: the screen asks first
        Dialog options = ShadowDialog.getLatestDialog();
        // With a gift already in the cart, the tap first shows a confirm dialog with a tv_remind
        // message, and the options dialog only comes after confirming.
        row(list, 2).findViewById(R.id.ll_buy).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind)).getText().toString()
                .startsWith("You already have a free gift"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        confirmOptions(options);
        waitUntil(() -> "Your free gift in the cart was replaced with this one.".equals(dialogTitle()));
        // Still one line: the new gift took the old one's place instead of being added next to it.
        assertEquals(1, server.cartLines(token));
    }
}
