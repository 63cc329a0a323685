package com.meltatec.simsim.cart;

import static com.meltatec.simsim.cart.CartShop.frame;
import static com.meltatec.simsim.cart.CartShop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.simsim.event.FlashSaleActivity;
import com.meltatec.simsim.order.OrderConfirmationActivity;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.TagLayout;
import com.meltatec.widget.xrv.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs on CartTestCase's tall screen, so every cart row is laid out and row() can find it, down to
 * the recommendation at position 7.
 */
public class CartTest extends CartTestCase {

    private CartActivity activity;
    private XRecyclerView list;
    /**
     * Bearer token of the guest that the current test signed in; serverLines and serverLine read
     * the server cart with it, so they work only after CartShop.signIn() has set it.
     */
    private String token;

    /**
     * Builds and starts CartActivity, then keeps advancing the looper until the bar total has text
     * and row 0 is laid out, so callers can click knowing the first load has finished.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> {
            frame();
            // the totals are drawn once the cart has come back
            return bottom(R.id.tv_price).length() > 0 && row(list, 0) != null;
        });
    }

    /**
     * Looks the id up inside the normal bottom bar only, because ids such as tv_price also occur
     * in the list rows.
     */
    private String bottom(int id) {
        return ((TextView) activity.findViewById(R.id.rl_normal_bottom_container).findViewById(id)).getText().toString();
    }

    /** The laid-out row of the line whose name contains the text. */
    private View line(String name) {
        // Walks adapter positions in order and returns the first laid-out row whose tv_desc
        // contains name, skipping positions not laid out and rows without tv_desc; it never
        // returns null and throws instead.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView desc = row == null ? null : row.findViewById(R.id.tv_desc);
            if (desc != null && desc.getText().toString().contains(name)) return row;
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Matches by substring, so the currency sign and formatting around the number do not matter.
     */
    private void waitForTotal(String amount) throws Exception {
        waitUntil(() -> bottom(R.id.tv_price).contains(amount));
    }

    /** The server's cart lines (valid ones), by cart line. */
    private JsonArray serverLines() throws Exception {
        // Only cartList is read, group by group in order, so lines held in other lists such as
        // anomalyCartList are left out.
        JsonArray lines = new JsonArray();
        for (JsonElement group : CartShop.cart(token).getAsJsonArray("cartList")) {
            lines.addAll(group.getAsJsonObject().getAsJsonArray("products"));
        }
        return lines;
    }

    /**
     * Returns the first line with that product_id, or null once the product has left cartList; the
     * delete and move tests rely on the null.
     */
    private JsonObject serverLine(int productId) throws Exception {
        for (JsonElement line : serverLines()) {
            if (line.getAsJsonObject().get("product_id").getAsInt() == productId) return line.getAsJsonObject();
        }
        return null;
    }

    /**
     * After tapping Edit, waits until row 1, the line under the first group header, has the edit
     * checkbox cb_e, which shows the rows were rebound for editing.
     */
    private void editMode() throws Exception {
        activity.findViewById(R.id.tv_edit).performClick();
        waitUntil(() -> {
            frame();
            return row(list, 1) != null && row(list, 1).findViewById(R.id.cb_e) != null;
        });
    }

    /**
     * Acts on the latest dialog, so it must follow directly on the click that opened that dialog.
     */
    private void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void viewCart_showsGroupsInvalidItemsAndTotals() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        CartShop.add(token, 103, 10301, 2);
        CartShop.add(token, 101, 10106, 1);
        // Option 10106 gets zero stock before the screen loads, so its line comes back sold out;
        // the finally restores a stock of 3 whatever happens in open().
        server.setStock(101, 10106, 0);
        try {
            open();
        } finally {
            server.setStock(101, 10106, 3);
        }

        // two warehouse groups of one line each, the sold-out line, the payment-and-returns row, the
        // recommendations' title, then the recommendations
        assertEquals("Sold out", ((TextView) row(list, 4).findViewById(R.id.tv_price)).getText().toString());
        // Rows 0 to 3 are the two groups' headers and lines, 4 the sold-out line and 5 the
        // payment-and-returns row, so the title sits at 6.
        assertEquals("You may also like", ((TextView) row(list, 6)).getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 7);
        assertTrue(row(list, 7).findViewById(R.id.iv_follow) != null);
        // 269.00 is the linen line's 119.00 plus two blouses at 75.00 each, 119 + 150; the
        // sold-out line adds nothing.
        assertTrue(bottom(R.id.tv_price), bottom(R.id.tv_price).contains("269.00"));
        // 199 ships free; the local warehouse holds 119 of it
        String tip = ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
        // The tip shows the gap to free shipping: 199.00 − 119.00 = 80.00.
        assertTrue(tip, tip.contains("80.00"));

        // the payment-and-returns row opens its page; a recommendation's heart adds it to the wishlist
        row(list, 5).performClick();
        // The payment-and-returns page opens as a dialog, so the latest dialog being shown is the
        // check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(list, 7).findViewById(R.id.iv_follow).performClick();
        // The wishlist add is asynchronous, so the test polls the server's first page until the
        // fresh account's list holds exactly the one product.
        waitUntil(() -> CartShop.call(token, "/api/wishlist?page=1", null).getAsJsonObject()
                .getAsJsonArray("wishlist").size() == 1);
    }

    @Test
    public void anEarnedGiftCountsDownToTheOffersEnd() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 103, 10301, 2);
        // Calls the endpoint directly because CartShop.add always sends is_gift=0, and this line
        // must be a gift.
        CartShop.call(token, "/api/cart/add?product_id=110&product_option_id=11001&quantity=1&is_gift=1", null);
        open();
        waitUntil(() -> line("Plush bear") != null);
        TextView left = line("Plush bear").findViewById(R.id.tv_quantity_left);
        // The countdown label must show time left rather than the Expired text.
        assertFalse(left.getText().toString(), "Expired".equals(left.getText().toString()));
    }

    @Test
    public void loadFailure_retryShowsTheCart() throws Exception {
        // without an account the server refuses the cart
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        LoadingHandlerLayout handler = activity.findViewById(R.id.lhl_handler);
        // The handler has two children once the failure view is added; the second one being
        // visible means the load failed.
        waitUntil(() -> handler.getChildCount() == 2 && handler.getChildAt(1).getVisibility() == View.VISIBLE);

        // Signs in only after the failure, so the retry carries a token and a cart line that the
        // first request lacked.
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        ((ViewGroup) handler.getChildAt(1)).getChildAt(0).performClick();

        // Set by hand because open() was bypassed here.
        list = activity.findViewById(R.id.rv_content);
        waitForTotal("119.00");
        // A successful retry hides the failure view again.
        assertEquals(View.GONE, handler.getChildAt(1).getVisibility());
    }

    @Test
    public void emptyCart_getNowOpensFlashSale() throws Exception {
        token = CartShop.signIn();
        open();

        // With no lines, row 0 is the empty-cart view holding the Get now button.
        row(list, 0).findViewById(R.id.tv_get_now).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashSaleActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quantity_plusAndMinusUpdateTheLine() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        open();

        // at 1 the minus does nothing
        line("Linen").findViewById(R.id.tv_minus).performClick();
        // Plus sends the new quantity; once the server replies the total goes from 119.00 to
        // 238.00, 2 × 119.00.
        line("Linen").findViewById(R.id.tv_plus).performClick();
        waitForTotal("238.00");
        assertEquals(2, serverLine(102).get("quantity").getAsInt());

        // Lets the previous update's rebinding and timers settle before the next click.
        frame();
        line("Linen").findViewById(R.id.tv_minus).performClick();
        waitForTotal("119.00");
        assertEquals(1, serverLine(102).get("quantity").getAsInt());
    }

    @Test
    public void quantity_stopsAtTheStockAndAtFifty() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10204, 2);
        CartShop.add(token, 110, 11001, 49);
        open();

        // Option 10204 holds 2 and the line already has 2, so plus is refused on the spot with a
        // toast and the server quantity stays 2.
        line("Linen").findViewById(R.id.tv_plus).performClick();
        assertEquals("Only 2 in stock.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> bottom(R.id.tv_price).length() > 0);
        assertEquals(2, serverLine(102).get("quantity").getAsInt());

        frame();
        // The plush line starts at 49; plus takes it to the cap of 50, and the toast says no more
        // can be bought, while the update to 50 still reaches the server.
        line("Plush").findViewById(R.id.tv_plus).performClick();
        assertEquals("You can buy at most 50.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> serverLine(110).get("quantity").getAsInt() == 50);
    }

    @Test
    public void changeOption_isSavedWhenEditingEnds() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        open();
        editMode();

        // In edit mode the option row opens SpecificationsDialog; waiting on the type skips any
        // earlier dialog.
        row(list, 1).findViewById(R.id.ll_option_container).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SpecificationsDialog);
        Dialog options = ShadowDialog.getLatestDialog();
        // the colour comes picked; pick the other size
        clickTag(options.findViewById(R.id.ll_specification), "L");
        // This confirms the pick inside the dialog; the new option 10202 reaches the server only
        // when tv_edit is tapped again to leave edit mode, which the wait below checks.
        options.findViewById(R.id.tv_add_to_cart).performClick();
        frame();
        activity.findViewById(R.id.tv_edit).performClick();

        waitUntil(() -> serverLine(102).get("product_option_id").getAsInt() == 10202);
    }

    /**
     * Searches depth first for a TagLayout child whose tv_name equals name exactly and clicks the
     * first match in that TagLayout; the recursion over other ViewGroups goes on after a match,
     * and a TagLayout's own children are not searched deeper.
     */
    private static void clickTag(View root, String name) {
        if (root instanceof TagLayout) {
            TagLayout tags = (TagLayout) root;
            for (int i = 0; i < tags.getChildCount(); i++) {
                TextView text = tags.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.contentEquals(text.getText())) {
                    tags.getChildAt(i).performClick();
                    return;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickTag(((ViewGroup) root).getChildAt(i), name);
        }
    }

    @Test
    public void select_lineGroupAndAllForCheckout() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        CartShop.add(token, 103, 10301, 1);
        open();

        // Unticking the linen line leaves only the blouse in the total, 75.00.
        line("Linen").findViewById(R.id.cb_n).performClick();
        waitForTotal("75.00");
        assertTrue(!serverLine(102).get("is_selected").getAsBoolean());

        frame();
        // Select-all ticks every line again: 119.00 + 75.00 = 194.00.
        activity.findViewById(R.id.ll_cb_container).performClick();
        waitForTotal("194.00");
        assertTrue(serverLine(102).get("is_selected").getAsBoolean());

        frame();
        // the blouse's warehouse group
        row(list, 2).findViewById(R.id.cb).performClick();
        // Unticking the blouse group's header drops its 75.00, leaving 119.00.
        waitForTotal("119.00");
        assertTrue(!serverLine(103).get("is_selected").getAsBoolean());
    }

    @Test
    public void delete_asksFirstAndNeedsATickedLine() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        CartShop.add(token, 104, 10401, 1);
        open();
        editMode();

        // With nothing ticked, delete only shows a toast.
        activity.findViewById(R.id.rl_delete).performClick();
        assertEquals("Please select items first.", ShadowToast.getTextOfLatestToast());

        // the dress's row; edit rows show the option, not the name
        row(list, 1).findViewById(R.id.cb_e).performClick();
        frame();
        activity.findViewById(R.id.rl_delete).performClick();
        // Both lines are still on the server here, because delete waits for the confirm dialog.
        assertEquals(2, serverLines().size());
        confirmDialog();

        // The success toast marks the server's reply.
        waitUntil(() -> "Removed from your cart".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(serverLine(102));
        assertEquals(1, serverLines().size());
    }

    @Test
    public void editMode_tickingAGroupsOnlyLineTicksItsHeader() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        open();
        editMode();

        row(list, 1).findViewById(R.id.cb_e).performClick();
        frame();
        // The group header's checkbox state is read through isSelected.
        assertTrue(row(list, 0).findViewById(R.id.cb).isSelected());
    }

    @Test
    public void moveToWishlist_takesTheTickedLineOutOfTheCart() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        CartShop.add(token, 104, 10401, 1);
        open();
        editMode();

        row(list, 1).findViewById(R.id.cb_e).performClick();
        // Move to wishlist also asks in a dialog, which confirmDialog answers.
        activity.findViewById(R.id.rl_move).performClick();
        confirmDialog();

        waitUntil(() -> serverLine(102) == null);
        JsonArray wishlist = CartShop.call(token, "/api/wishlist?page=1", null).getAsJsonObject().getAsJsonArray("wishlist");
        // The fresh account's wishlist starts empty, so the moved product is its first entry.
        assertEquals(102, wishlist.get(0).getAsJsonObject().get("product_id").getAsInt());
    }

    @Test
    public void clearInvalid_removesTheSoldOutLinesAfterAsking() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        CartShop.add(token, 101, 10106, 1);
        server.setStock(101, 10106, 0);
        try {
            open();
            // After the single group's header and line at 0 and 1, row 2 is the sold-out line
            // carrying the clear button.
            row(list, 2).findViewById(R.id.tv_clear).performClick();
            confirmDialog();
            waitUntil(() -> CartShop.cart(token).getAsJsonArray("anomalyCartList").size() == 0);
        } finally {
            server.setStock(101, 10106, 3);
        }
        // After clearing, only the linen line is left in the server's cart.
        assertEquals(1, server.cartLines(token));
    }

    @Test
    public void checkout_opensConfirmationWithTheSelectedLines_andAgainAfterSignIn() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        open();
        int cartId = serverLine(102).get("cart_id").getAsInt();

        activity.findViewById(R.id.tv_checkout).performClick();

        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        // The productIds extra is JSON text holding the cart_id of each selected line.
        assertTrue(confirm.getStringExtra("productIds"), confirm.getStringExtra("productIds").contains("\"cart_id\":" + cartId));

        // the confirmation reports an expired session: sign in, then the confirmation opens again
        shadowOf(activity).receiveResult(confirm, 1001, null);
        // Result code 1001 from the confirmation makes the cart start LoginActivity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Result 8789 from login makes the cart open the confirmation again with the same
        // productIds extra.
        shadowOf(activity).receiveResult(login, 8789, null);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(confirm.getStringExtra("productIds"), again.getStringExtra("productIds"));
    }
}
