/*
 * Robolectric tests cover three account lists: the wishlist, the coupon tabs, and the wallet with
 * its transaction details. The tests seed or read server state directly through ApiServiceHolder's
 * API, blocking on the first emission. They then open the screen and compare what it shows with
 * that state. hasText searches a whole view tree for an exact text when no single view id is
 * known.
 */
package com.meltatec.simsim.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.Record;
import com.meltatec.simsim.me.model.javabean.WalletBean;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;
import com.meltatec.simsim.me.view.activity.MyWishlistActivity;
import com.meltatec.simsim.me.view.activity.TransactionDetailsActivity;
import com.meltatec.simsim.me.view.activity.WalletActivity;
import com.meltatec.util.StringFormat;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * My wishlist, my coupons, my wallet.
 */
public class MyListsTest extends AccountTestCase {

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void wishlistListsTheProductsAndRemovesOneOnConfirm() throws Exception {
        newAccount();
        // On a fresh account's empty wishlist, the toggle adds product 105. toBlocking().first()
        // waits for the call, so the screen loads after the change.
        ApiServiceHolder.getApiService().toggleWishlist(105).toBlocking().first();
        MyWishlistActivity wishlist = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        RecyclerView list = wishlist.findViewById(R.id.rv_wishlist);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // Only non-empty price text is checked, which keeps currency formatting out of the test.
        assertTrue(text(row, R.id.tv_price).getText().length() > 0);

        click(row);
        assertEquals("com.meltatec.simsim.details.CommodityDetailActivity",
                shadowOf(wishlist).getNextStartedActivity().getComponent().getClassName());

        // Once the dialog is confirmed, the adapter drops the row straight away with no wait
        // needed, while the server's wishlist is polled separately until it is empty.
        click(row.findViewById(R.id.iv_remove));
        confirmDialog();
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> ApiServiceHolder.getApiService().getWishlist(1).toBlocking().first().getData().getWishlist().isEmpty());
    }

    @Test
    public void couponTabsListByStateAndACodeAddsOne() throws Exception {
        newAccount();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewPager pages = coupons.findViewById(R.id.vp_content);
        // Pages are read straight from the pager's adapter. Page 0 is the unused tab, which loads
        // the new account's one coupon.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        assertEquals("Unused", tabs.getPageTitle(0).toString());
        View unused = tabs.getItem(0).getView();
        RecyclerView list = unused.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("10 off", text(row(list, 0), R.id.tv_discount).getText().toString());

        TextView exchange = unused.findViewById(R.id.tv_exchange);
        EditText code = unused.findViewById(R.id.et_code);
        // The exchange button stays off while the code field is empty.
        assertFalse(exchange.isEnabled());
        code.setText("WELCOME10");
        click(exchange);
        // This code is refused as already redeemed for the new account, and only a different code
        // adds a coupon.
        waitUntil(() -> "You have already redeemed this code".equals(toast()));
        code.setText("RAMADAN25");
        click(exchange);
        // The redeemed coupon appears at position 0, so the newest is listed first and the list
        // grows from one row to two.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Coupon added", toast());
        assertEquals("25 off", text(row(list, 0), R.id.tv_discount).getText().toString());

        // the used tab has none yet; the exchange row belongs to the unused tab only
        pages.setCurrentItem(1);
        // Idling the main looper lets the page change and the second tab's fragment finish setting
        // up before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View used = tabs.getItem(1).getView();
        assertEquals(View.GONE, used.findViewById(R.id.rl_exchange).getVisibility());
        waitUntil(() -> hasText(used, "You have no used coupons"));
    }

    @Test
    public void walletShowsTheBalanceAndARecordsDetails() throws Exception {
        logIn("test@shop.example", PASSWORD);
        // The test fetches the same wallet data the screen loads, so its expectations follow the
        // seeded records instead of fixed values.
        WalletBean answer = ApiServiceHolder.getApiService().getWallet(0).toBlocking().first().getData();
        List<Record> records = answer.getRecord();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.rv_balance);
        waitUntil(() -> list.getAdapter().getItemCount() == records.size());
        // The balance is formatted with the app's own StringFormat, so where the currency unit
        // goes is not restated here.
        assertEquals(StringFormat.formatPriceWithSymbol(answer.getCurrencyUnits(), answer.getBalance()),
                ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        View first = row(list, 0);
        assertEquals(records.get(0).getTitle(), text(first, R.id.tv_title).getText().toString());

        click(first);
        Intent open = shadowOf(wallet).getNextStartedActivity();
        // The details screen is built from the intent the wallet row started, and its whole window
        // is searched for the record's description.
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, open).setup().get();
        View screen = details.getWindow().getDecorView();
        assertTrue(hasText(screen, records.get(0).getDesc()));
        assertTrue(hasText(screen, "Transaction Details"));
    }

    @Test
    public void emptyWalletSaysSo() throws Exception {
        newAccount();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // A new account has no records, so the empty view shows and the list stays at zero rows.
        waitUntil(() -> wallet.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) wallet.findViewById(R.id.rv_balance)).getAdapter().getItemCount());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. Substrings do
     * not match, and the first hit returns true.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
