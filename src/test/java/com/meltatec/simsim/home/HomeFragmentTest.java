/*
 * Tests of the Home tab through HomeFragment, hosted by HomeTestCase.host, plus two checks that
 * run without the fragment. The fragment tests wait for the adapter's first page, find rows by
 * item type with types(), and bind off-screen rows with holderAt before reading their views.
 * Server requests are checked through server.lastLog. The failure test swaps the shop.server
 * property and restores it in a finally block. The last two tests feed hand-made modules to
 * HomeItemBuilder and run a DownTimerTextView on the main looper.
 */
package com.meltatec.simsim.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdelix.omlibrary.DownTimerTextView;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.home.model.javabean.HomeBean;
import com.meltatec.simsim.home.model.javabean.HomeItem;
import com.meltatec.simsim.home.view.adapter.HomeAdapter;
import com.meltatec.simsim.home.view.fragmentt.HomeFragment;
import com.meltatec.util.Prefs;
import com.meltatec.widget.xrv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Home tab: feed pages, module links, product tiles, the error view and the promo popup. A tall
 * screen shows the whole first page, so its modules are on screen without scrolling.
 */
@Config(qualifiers = "h3000dp")
public class HomeFragmentTest extends HomeTestCase {

    /**
     * The item type of each adapter row is returned in order, so indexOf gives the first row of a
     * type.
     */
    private static List<Integer> types(HomeAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (HomeBean bean : adapter.getItems()) types.add(bean.getItemType());
        return types;
    }

    private static RecyclerView.ViewHolder holderAt(XRecyclerView list, int position) throws Exception {
        // RecyclerView only binds holders for rows near the screen, and
        // findViewHolderForAdapterPosition returns null for the rest, so the method scrolls first
        // and then waits.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void feedLoadsModulesThenMorePagesAndRefreshes() throws Exception {
        HomeFragment home = host(new HomeFragment());
        XRecyclerView list = home.getView().findViewById(R.id.recycler_view);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);
        // banner, flash-sale strip, category blocks, new/best and the "you may also like" rows
        List<Integer> types = types(adapter);
        assertEquals(0, (int) types.get(0));
        assertTrue(types.contains(3) && types.contains(20) && types.contains(28) && types.contains(17));
        // The first page's size is kept to compare against after load-more and after refresh.
        int firstPage = adapter.getItemCount();

        // load-more asks for page 1 once the end of the list shows
        list.scrollToPosition(firstPage - 1);
        // Showing the last row triggers load-more, and the server log confirms that the request
        // asked for page 1.
        waitUntil(() -> adapter.getItemCount() > firstPage);
        assertNotNull(server.lastLog("/api {page=1}"));

        // back to top
        home.getView().findViewById(R.id.iv_back_top).performClick();
        // Idling the main looper runs the scroll posted by the tap before the position is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // pull-to-refresh starts again from page 0
        List<HomeBean> shown = adapter.getItems();
        list.refresh();
        // The adapter gets a new list object on reload, so identity shows the reload happened even
        // if the contents are equal, and page 0 alone brings the count back to firstPage.
        waitUntil(() -> adapter.getItems() != shown);
        assertEquals(firstPage, adapter.getItemCount());
    }

    @Test
    public void moduleLinkOpensItsScreen() throws Exception {
        HomeFragment home = host(new HomeFragment());
        XRecyclerView list = home.getView().findViewById(R.id.recycler_view);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);
        int block = types(adapter).indexOf(20);
        // The header image of the first type-20 block carries that module's link.
        holderAt(list, block).itemView.findViewById(R.id.iv_header).performClick();

        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adapter.getItem(block).getModule().getHeader().getLink(), "momshop://category?id="
                + next.getIntExtra("id", 0) + "&title=" + next.getStringExtra("title"));
    }

    @Test
    public void productTileOpensDetailAndHeartTogglesWish() throws Exception {
        // Signing in is needed because the heart calls the wishlist API.
        signIn();
        HomeFragment home = host(new HomeFragment());
        XRecyclerView list = home.getView().findViewById(R.id.recycler_view);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);
        int row = types(adapter).indexOf(17);
        // A type-17 row holds two products, and this is the first one.
        HomeItem item = adapter.getItem(row).getModule().getContent().get(0);
        View tile = holderAt(list, row).itemView;

        tile.findViewById(R.id.iv_product_img).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.getProductId(), next.getIntExtra("commodityId", 0));
        assertEquals("home", next.getStringExtra("from"));

        boolean before = item.isIs_wish();
        int total = item.getWishlist_total();
        tile.findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> item.isIs_wish() != before);
        // The wish count moves by one in the direction of the toggle, and the server log must show
        // that exact product and channel.
        assertEquals(before ? total - 1 : total + 1, item.getWishlist_total());
        assertNotNull(server.lastLog("/api/wishlist/addOrDel {channel_id=4, product_id=" + item.getProductId() + "} -> 0"));

        // every tile's tag row ends in its product's name
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getItemType() != 17) continue;
            View pair = holderAt(list, i).itemView;
            // pg_desc belongs to content item 0 and pg_desc1 to item 1 of the same pair row.
            int[] rows = {R.id.pg_desc, R.id.pg_desc1};
            for (int k = 0; k < 2; k++) {
                ViewGroup tags = pair.findViewById(rows[k]);
                assertEquals(adapter.getItem(i).getModule().getContent().get(k).getTitle(),
                        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString());
            }
        }
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryLoads() throws Exception {
        // The real server address is saved and put back in finally, so later tests are not left
        // offline even if hosting fails.
        String shop = System.getProperty("shop.server");
        offline();
        HomeFragment home;
        ViewGroup handler;
        View failure;
        try {
            home = host(new HomeFragment());
            handler = home.getView().findViewById(R.id.mLoadingHandler);
            // waitForResultOverlay returns the failure view the loading handler shows over the
            // list.
            failure = waitForResultOverlay(handler);
        } finally {
            System.setProperty("shop.server", shop);
        }
        // the failure view's picture is the retry button
        ((ViewGroup) failure).getChildAt(0).performClick();
        // The server address is restored by this point, so the retry can load the feed.
        RecyclerView.Adapter adapter = ((RecyclerView) home.getView().findViewById(R.id.recycler_view)).getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);
        // A successful load removes the overlay.
        assertNull(shownOverlay(handler));
    }

    @Test
    public void freeShippingPopupShowsOnlyOnce() throws Exception {
        HomeFragment home = host(new HomeFragment());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Showing the popup stores false under this key, whose default when unset is true.
        assertFalse(Prefs.getBooleanOrDefault("1.9.0", true));
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        // the tap's event reached a started Adjust
        assertFalse(ShadowLog.getLogsForTag("Adjust").isEmpty());
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Adjust")) {
            // None of the Adjust log lines may say the SDK was not initialized when the close tap
            // was tracked.
            assertFalse(line.msg, line.msg.contains("not initialized"));
        }

        XRecyclerView list = home.getView().findViewById(R.id.recycler_view);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        List<HomeBean> shown = adapter.getItems();
        list.refresh();
        waitUntil(() -> adapter.getItems() != shown);
        // After the reload, the latest dialog is still the closed popup, because the stored flag
        // stops it from showing again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Only the module type and the number of items matter to the row builder, so the items are
     * left empty.
     */
    private static HomeBean module(int type, int items) {
        HomeBean bean = new HomeBean();
        bean.setModule_type(type);
        bean.setModule(new HomeBean.ModuleBean());
        List<HomeItem> content = new ArrayList<>();
        for (int i = 0; i < items; i++) content.add(new HomeItem());
        bean.getModule().setContent(content);
        return bean;
    }

    @Test
    public void groupedModulesSplitIntoRowsOfWholeGroups() {
        List<HomeBean> modules = new ArrayList<>();
        modules.add(module(10, 7));  // title, big/small of items 0-1, pairs [2,3] [4,5]
        modules.add(module(12, 9));  // title, three-colour of items 0-2, triples [3,4,5] [6,7,8]
        modules.add(module(23, 5));  // header, pairs [0,1] [2,3]
        modules.add(module(99, 1));  // unknown: no row
        List<Integer> types = new ArrayList<>();
        for (HomeBean row : HomeItemBuilder.buildHomeItems(modules)) types.add(row.getItemType());
        // Module 10 gives 4, 5, 6, 6; module 12 gives 4, 7, 8, 8; module 23 gives 16, 17, 17;
        // module 99 gives nothing, for 11 rows in all.
        assertEquals(java.util.Arrays.asList(4, 5, 6, 6, 4, 7, 8, 8, 16, 17, 17), types);

        // later pages leave out the header of the "you may also like" module
        List<HomeBean> more = HomeItemBuilder.buildHomeItems(java.util.Collections.singletonList(module(23, 2)), false);
        // With false, two items make a single pair row and no type-16 header.
        assertEquals(1, more.size());
        assertEquals(17, more.get(0).getItemType());
    }

    @Test
    public void aCountdownSetAgainByARebindEndsOnceAtItsNewTime() {
        // The view runs alone, without a fragment, so only its own timer is tested.
        DownTimerTextView countdown = new DownTimerTextView(org.robolectric.RuntimeEnvironment.getApplication());
        int[] finished = {0};
        countdown.setTimerListener(new DownTimerTextView.TimerListener() {
            @Override public void onTick(long second) {
            }

            @Override public void onFinish() {
                finished[0]++;
            }
        });
        // as the feed's flash-sale row does on each bind
        countdown.setTime(1000);
        countdown.start();
        // The second setTime and start come before any time passes, replacing the one-second
        // countdown with a three-second one.
        countdown.setTime(3000);
        countdown.start();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After two seconds the first countdown would already have ended, so zero shows it was
        // replaced.
        assertEquals(0, finished[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // By four seconds the three-second countdown has ended, and it has ended exactly once.
        assertEquals(1, finished[0]);
    }
}
