package com.meltatec.simsim.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.ShadowTextToast;
import com.meltatec.ShopTestCase;
import com.meltatec.core.UserSession;
import com.meltatec.event.LikeNumEvent;
import com.meltatec.event.RemindEvent;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.StringFormat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product page: what it shows, options and add to cart, wish, store coupons and sale reminders. */
public class CommodityDetailTest extends ShopTestCase {

    /** Events the page posts, caught as the lists that listen for them would. */
    public static class Events {
        /**
         * Holds the caught events in arrival order, so index 0 is the first post.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(LikeNumEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(RemindEvent e) {
            got.add(e);
        }
    }

    private final Events events = new Events();

    @After
    public void unregister() {
        // Checks first because only some tests register the listener.
        if (EventBus.getDefault().isRegistered(events)) EventBus.getDefault().unregister(events);
    }

    /** A new account, so what other tests did on the server does not show here. */
    static String signUp() {
        // The nanoTime in the email keeps each registration distinct; toBlocking().first() waits
        // for the reply before the token is read.
        String token = ApiServiceHolder.getApiService()
                .register(4, "details" + System.nanoTime() + "@shop.example", "secret123", "", "")
                .toBlocking().first().getData().getToken();
        UserSession.getInstance().setToken(token);
        return token;
    }

    /** Opens the page the way the app does, through start(...), and waits for the product. */
    public static CommodityDetailActivity open(int productId) throws Exception {
        CommodityDetailActivity activity = launch(productId);
        // isFinishing covers products the page refuses, which close instead of showing the bottom
        // bar.
        waitUntil(() -> activity.isFinishing() || activity.llBottomContainer.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static CommodityDetailActivity launch(int productId) {
        // A plain activity only hosts start(), whose started intent is then built as the real
        // product page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityDetailActivity.start(host, productId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the product as the server sees it for the current token, to check wish and reminder
     * state.
     */
    private static CommodityDetailBean serverDetail(int productId) {
        return ApiServiceHolder.getApiService().getProductDetails(productId, 0)
                .toBlocking().first().getData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value tag at index of the property row at row in the options dialog. */
    private static View tag(Dialog dialog, int row, int index) {
        ViewGroup rows = dialog.findViewById(R.id.ll_specification);
        // Each property row keeps its value tags in tl_specification.
        ViewGroup tags = rows.getChildAt(row).findViewById(R.id.tl_specification);
        return tags.getChildAt(index);
    }

    private static SpecificationsDialog openOptions(CommodityDetailActivity activity) {
        // Tapping add to cart opens the options dialog; idle() lets it show before the latest
        // dialog is taken.
        activity.rlBtAddContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SpecificationsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsProductCommentsCouponsAndRecommendations() throws Exception {
        CommodityDetailActivity activity = open(102);
        // Recommendations and store coupons arrive by their own requests after the product.
        waitUntil(() -> activity.rvRecommend.getAdapter() != null && activity.rlCouponContainer.getVisibility() == View.VISIBLE);

        // the tag row ends in the name
        assertEquals("Linen shirt dress", ((TextView) activity.pgvDesc.getChildAt(activity.pgvDesc.getChildCount() - 1)).getText().toString());
        assertEquals(View.VISIBLE, activity.rlPriceContainer.getVisibility());
        assertEquals(" Color Size", activity.tvParams.getText().toString());
        assertEquals(View.GONE, activity.tvOffSale.getVisibility());
        // the cover and the product's own images, looping
        assertEquals(Integer.MAX_VALUE, activity.bannerPager.getAdapter().getCount());
        assertTrue(activity.rvRecommend.getAdapter().getItemCount() > 0);

        activity.rlExpressContainer.performClick();
        Dialog shipping = ShadowDialog.getLatestDialog();
        assertTrue(shipping.isShowing());
        // The shipping row's dialog is titled Shipping.
        assertEquals("Shipping", text(shipping.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void runningFlashSaleShowsItsCountdownAndSales() throws Exception {
        CommodityDetailActivity activity = open(109);
        View block = activity.rlFlashSaleContainer;
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals("40 sold", text(block, R.id.tv_count_sold));
        // Two seconds on the looper let the countdown tick and write its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(block, R.id.tv_timer).startsWith("Ends in:"));
    }

    @Test
    public void commentsSummaryShowsTwoReviewsAndViewMore() throws Exception {
        CommodityDetailActivity activity = open(101);
        waitUntil(() -> activity.llComment.getChildCount() > 0);

        assertEquals("Reviews(3)", activity.tvStar.getText().toString());
        // two reviews, then "view all"
        assertEquals(3, activity.llComment.getChildCount());
        activity.llComment.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltatec.simsim.comment.CommentActivity", next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("commodityId", 0));
    }

    @Test
    public void wishCountsShortenToThousandsAndMillions() {
        // Counts under 1000 stay as they are; 1500 becomes 1.5K and 2,500,000 becomes 2.5M.
        assertEquals("999", StringFormat.formatCount(999));
        assertEquals("1.5K", StringFormat.formatCount(1500));
        assertEquals("2.5M", StringFormat.formatCount(2500000));
    }

    @Test
    public void unknownProductToastsAndCloses() throws Exception {
        CommodityDetailActivity activity = launch(9999);
        // An unknown id closes the page rather than showing the bottom bar, so the wait is on
        // finishing alone.
        waitUntil(activity::isFinishing);
        // the page's other requests fail too and may toast after
        assertTrue(ShadowTextToast.shownTexts.contains("This product is no longer available"));
    }

    @Test
    public void optionsMustAllBePickedThenTheItemGoesToTheCart() throws Exception {
        String token = signUp();
        CommodityDetailActivity activity = open(101);
        SpecificationsDialog dialog = openOptions(activity);
        assertTrue(dialog.isShowing());
        // the first colour is picked for the user; the size is not
        assertEquals("Please select: Size", text(dialog.getWindow().getDecorView(), R.id.tv_please));

        // Adding with the size still missing repeats the prompt as a toast and leaves the dialog
        // open.
        dialog.findViewById(R.id.tv_add_to_cart).performClick();
        assertEquals("Please select: Size", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Row 1 is Size and its tag 1 is M, giving Red M with the colour already picked.
        tag(dialog, 1, 1).performClick();
        assertEquals("Selected: Red M", text(dialog.getWindow().getDecorView(), R.id.tv_please));
        dialog.findViewById(R.id.tv_plus).performClick();
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.tv_count));
        dialog.findViewById(R.id.tv_add_to_cart).performClick();
        assertFalse(dialog.isShowing());

        waitUntil(() -> activity.llAddToCartTips.getVisibility() == View.VISIBLE);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // The fresh account has exactly this one cart line.
        assertEquals(1, server.cartLines(token));
        assertTrue(server.lastLog("/api/cart/add").contains("quantity=2"));
        // A second on the looper lets the cart badge update before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", activity.tvCartNum.getText().toString());
        assertEquals(View.VISIBLE, activity.tvCartNum.getVisibility());
        // The options row now shows the picked colour and size.
        assertEquals(" Red M", activity.tvParams.getText().toString());
    }

    @Test
    public void quantityStopsAtTheOptionsStockAndTheServerRefusesMore() throws Exception {
        String token = signUp();
        CommodityDetailActivity activity = open(101);
        SpecificationsDialog dialog = openOptions(activity);
        tag(dialog, 0, 1).performClick();   // Blue
        tag(dialog, 1, 2).performClick();   // L: 3 in stock
        View plus = dialog.findViewById(R.id.tv_plus);
        plus.performClick();
        plus.performClick();
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tv_count));
        // At 3 the plus button is disabled, matching L's stock.
        assertFalse(plus.isEnabled());
        dialog.findViewById(R.id.tv_add_to_cart).performClick();
        waitUntil(() -> server.cartLines(token) == 1 && activity.llAddToCartTips.getVisibility() == View.VISIBLE);

        // three more would pass the stock: the server's message is shown
        dialog = openOptions(activity);
        tag(dialog, 0, 1).performClick();
        tag(dialog, 1, 2).performClick();
        dialog.findViewById(R.id.tv_plus).performClick();
        // The server, not the dialog, refuses this add, and its message becomes the toast.
        dialog.findViewById(R.id.tv_add_to_cart).performClick();
        waitUntil(() -> "Only 3 left in stock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offSaleAndSoldOutProductsCannotBeAdded() throws Exception {
        // Product 115 is off sale: the notice shows and add to cart is disabled.
        CommodityDetailActivity offSale = open(115);
        assertEquals(View.VISIBLE, offSale.tvOffSale.getVisibility());
        assertEquals("This item is no longer on sale", offSale.tvOffSale.getText().toString());
        assertFalse(offSale.rlBtAddContainer.isEnabled());

        // Product 106 is sold out, with the same notice view saying so.
        CommodityDetailActivity soldOut = open(106);
        assertEquals("Out of stock", soldOut.tvOffSale.getText().toString());
        assertFalse(soldOut.rlBtAddContainer.isEnabled());
        // the options dialog still opens from the options row, with nothing to pick
        soldOut.rlParamsContainer.performClick();
        SpecificationsDialog dialog = (SpecificationsDialog) ShadowDialog.getLatestDialog();
        // The first tag cannot be picked and the dialog's add button is disabled.
        assertFalse(tag(dialog, 0, 0).isEnabled());
        assertFalse(dialog.findViewById(R.id.tv_add_to_cart).isEnabled());
    }

    @Test
    public void wishTogglesOnTheServerAndTellsTheLists() throws Exception {
        signUp();
        EventBus.getDefault().register(events);
        CommodityDetailActivity activity = open(103);
        // Taken from the server before the tap so the local count can be compared with it.
        int before = serverDetail(103).getWishQuantity();

        activity.ivLike.performClick();
        waitUntil(() -> serverDetail(103).isIs_wish());
        // The page's count goes up by one on the first tap.
        assertEquals(String.valueOf(before + 1), activity.tvFollowNum.getText().toString());
        LikeNumEvent event = (LikeNumEvent) events.got.get(0);
        assertEquals(103, event.getProductId());

        activity.ivLike.performClick();
        waitUntil(() -> !serverDetail(103).isIs_wish());
        // Each toggle posts one LikeNumEvent, so two have arrived after the second tap.
        assertEquals(2, events.got.size());
    }

    @Test
    public void storeCouponIsCollectedFromTheCouponRow() throws Exception {
        signUp();
        CommodityDetailActivity activity = open(102);
        waitUntil(() -> activity.rlCouponContainer.getVisibility() == View.VISIBLE);

        activity.rlCouponContainer.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_coupon);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("15% off", text(row, R.id.tv_discount));

        row.findViewById(R.id.tv_receive).performClick();
        // The toast marks the server's reply to the collect request.
        waitUntil(() -> "Coupon received".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the coupon row rebind before its marks are read.
        shadowOf(Looper.getMainLooper()).idle();
        View marked = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, marked.findViewById(R.id.iv_received).getVisibility());
        assertEquals(View.GONE, marked.findViewById(R.id.tv_receive).getVisibility());
        boolean held = false;
        // Scans the account's unused coupons for the collected title; held is ORed over all of
        // them, so order does not matter.
        for (CouponItemBean c : ApiServiceHolder.getApiService().getMyCoupons("unused").toBlocking().first().getData()) {
            held |= "15% off".equals(c.getTitle());
        }
        assertTrue(held);
    }

    @Test
    public void flashSaleReminderIsSetAndCancelled() throws Exception {
        signUp();
        EventBus.getDefault().register(events);
        CommodityDetailActivity activity = open(111);
        TextView remind = activity.rlFlashSaleContainer.findViewById(R.id.tv_remind);
        assertEquals("Remind me", remind.getText().toString());

        remind.performClick();
        waitUntil(() -> "Cancel reminder".equals(remind.getText().toString()));
        assertTrue(serverDetail(111).getFlashSale().isRemind());
        // The first caught event is a RemindEvent whose remind flag is true.
        assertTrue(((RemindEvent) events.got.get(0)).isRemind());

        remind.performClick();
        waitUntil(() -> "Remind me".equals(remind.getText().toString()));
        assertFalse(serverDetail(111).getFlashSale().isRemind());
    }

    @Test
    public void withNotificationsOffTheReminderOffersTheSettings() throws Exception {
        signUp();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the page opens, so the reminder tap shows the
        // settings dialog instead.
        shadowOf(manager).setNotificationsEnabled(false);
        CommodityDetailActivity activity = open(111);
        activity.rlFlashSaleContainer.findViewById(R.id.tv_remind).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Notifications are off", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Confirming opens the app's notification settings for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.meltatec.momshop", settings.getStringExtra("app_package"));
        // No reminder is set on the server while notifications are off.
        assertFalse(serverDetail(111).getFlashSale().isRemind());
    }
}
