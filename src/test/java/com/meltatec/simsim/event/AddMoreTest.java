/*
 * Robolectric tests for the add-more screen as it is reached from the cart. Each test signs in,
 * puts one item in the cart through the test server, and opens the screen with openFromCart.
 * openFromCart fills the tiers and grid fields that the tests then read, so it must run before any
 * row or tip lookup. The first test checks which price tier is picked and adds a product through
 * its options dialog. The second test checks that tapping a tier reloads the grid.
 */
package com.meltatec.simsim.event;

import static com.meltatec.simsim.cart.CartShop.frame;
import static com.meltatec.simsim.cart.CartShop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.cart.CartShop;
import com.meltatec.simsim.cart.CartTestCase;
import com.meltatec.simsim.details.SpecificationsDialog;
import com.meltatec.widget.xrv.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddMoreTest extends CartTestCase {

    private AddMoreActivity activity;
    private RecyclerView tiers;
    private XRecyclerView grid;
    private String token;

    /** Opens the screen the way the cart's add-more bar does. */
    private void openFromCart() throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart's tip only gets text once the cart has loaded, so the add-more bar is tapped
        // after that point.
        waitUntil(() -> ((TextView) cart.findViewById(R.id.tv_tip)).length() > 0);
        cart.findViewById(R.id.ll_add_more_container).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddMoreActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the intent the cart started, so it gets the same extras the
        // cart passed.
        activity = Robolectric.buildActivity(AddMoreActivity.class, intent).setup().get();
        tiers = activity.findViewById(R.id.rv_head);
        grid = activity.findViewById(R.id.rv_list);
        waitUntil(() -> {
            frame();
            // row() is checked against null here, so the wait lasts until the grid's first row and
            // the third tier row (index 2) exist before any test indexes them.
            return grid.getAdapter() != null && row(grid, 0) != null && row(tiers, 2) != null;
        });
    }

    private String tip() {
        return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
    }

    /** The product's name: the last of its tag row. */
    private static String name(View product) {
        ViewGroup tags = product.findViewById(R.id.pg_desc);
        // Every child of pg_desc before the last is a tag, so the last child holds the name.
        return ((TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void addMore_showsTheTierThatFitsAndAddsWithOptions() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        // The single cart line gives the screen an amount left to reach, which is what picks the
        // tier.
        openFromCart();

        // 80 is missing, so the 50 - 100 tier is picked; its cheapest product comes first
        assertEquals(3, tiers.getAdapter().getItemCount());
        // The tier in use is the disabled one, as the tier-tap test shows when tiers 0 and 1 swap
        // states.
        assertFalse(row(tiers, 1).isEnabled());
        // The tip is also passed as the failure message, so a failed check prints the whole tip.
        assertTrue(tip(), tip().contains("80.00"));
        assertEquals("Baby romper set", name(row(grid, 0)));

        // The add icon opens a SpecificationsDialog, and that dialog's own add button does the
        // adding.
        row(grid, 0).findViewById(R.id.iv_add_to_cart).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SpecificationsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_cart).performClick();

        // The cart goes from one line to two, and then the tip shows the new amount still missing.
        waitUntil(() -> server.cartLines(token) == 2);
        waitUntil(() -> tip().contains("21.00"));
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tier_tapReloadsTheGridForThatPriceRange() throws Exception {
        token = CartShop.signIn();
        CartShop.add(token, 102, 10201, 1);
        openFromCart();

        // Tapping the first tier selects a lower price range.
        row(tiers, 0).performClick();

        waitUntil(() -> {
            frame();
            // The reload is asynchronous, so the wait polls until the first product is the one
            // expected for that range.
            return row(grid, 0) != null && "Scented candle".equals(name(row(grid, 0)));
        });
        assertFalse(row(tiers, 0).isEnabled());
        assertTrue(row(tiers, 1).isEnabled());
    }
}
