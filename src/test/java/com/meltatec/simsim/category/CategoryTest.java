package com.meltatec.simsim.category;

import static com.meltatec.simsim.home.HomeTestCase.host;
import static com.meltatec.simsim.home.HomeTestCase.waitForResultOverlay;
import static com.meltatec.simsim.home.HomeTestCase.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltatec.simsim.home.HomeTestCase;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.CartActivity;
import com.meltatec.simsim.category.model.javabean.Category;
import com.meltatec.simsim.category.model.javabean.Product;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.category.view.fragment.CategoryFragment;
import com.meltatec.simsim.search.view.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Category tab and a category's product list. */
public class CategoryTest extends HomeTestCase {

    /**
     * The title extra is always Women; only the id changes between tests.
     */
    private static ProductListActivity openList(int categoryId) {
        Intent intent = new Intent().putExtra("id", categoryId).putExtra("title", "Women");
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    private static RecyclerView.Adapter listOf(ProductListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.product_list)).getAdapter();
    }

    /**
     * Waits for the position to be laid out, so callers never get a null holder.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstLevelPicksSecondLevelAndChildOpensProductList() throws Exception {
        CategoryFragment fragment = host(new CategoryFragment());
        RecyclerView first = fragment.getView().findViewById(R.id.first_category);
        RecyclerView second = fragment.getView().findViewById(R.id.second_category);
        // Three first-level categories load; the second column is already filled for the first of
        // them.
        waitUntil(() -> first.getAdapter().getItemCount() == 3);
        // banner, then each second-level group's title and its children
        assertEquals(2, second.getAdapter().getItemViewType(0));
        assertEquals(6, second.getAdapter().getItemCount());

        // Tapping the second first-level row refills the second column; idle() lets that rebind
        // finish before row(second, 1) is read.
        row(first, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Baby", ((TextView) row(second, 1).findViewById(R.id.tv_title)).getText().toString());
        // Position 2, the first child under the Baby group title, opens the product list with that
        // child's id 21 and name.
        row(second, 2).performClick();

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("id", 0));
        assertEquals("Baby clothes", next.getStringExtra("title"));
    }

    @Test
    public void productListPagesSortsAndFiltersByBrand() throws Exception {
        ProductListActivity activity = openList(1);
        RecyclerView.Adapter adapter = listOf(activity);
        waitUntil(() -> adapter.getItemCount() > 0);
        // The first load asks for page 1, sort 0 and brand_ids 0 and gets result 0; lastLog must
        // find this exact text.
        assertNotNull(server.lastLog("/api/product/category {page=1, id=1, sort=0, brand_ids=0} -> 0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tip).getVisibility());

        // price tab: low to high first
        activity.findViewById(R.id.tv_price).performClick();
        // The price tab sends sort=3; the second wait covers the reply landing after the request
        // is logged.
        waitUntil(() -> server.lastLog("sort=3") != null);
        waitUntil(() -> isSortedByPrice(adapter));
        assertTrue(activity.findViewById(R.id.tv_price).isSelected());
        assertFalse(activity.findViewById(R.id.tv_best).isSelected());

        // brand popup: its first row is "all brands", the next ones the category's brands
        activity.findViewById(R.id.ll_brands).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content is a ViewGroup whose first child is the brand ListView.
        ListView brands = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Row 1 is the first real brand; its view is taken straight from the adapter and clicked.
        View lumi = brands.getAdapter().getView(1, null, brands);
        String brand = ((TextView) lumi.findViewById(R.id.tv_name)).getText().toString();
        lumi.performClick();
        // The brand request keeps sort=3, so the filters combine; brand 1 leaves 3 products.
        waitUntil(() -> server.lastLog("sort=3, brand_ids=1} -> 0") != null);
        waitUntil(() -> adapter.getItemCount() == 3);
        assertFalse(popup.isShowing());
        assertEquals(brand, ((TextView) activity.findViewById(R.id.tv_brands)).getText().toString());
    }

    /**
     * True when no price is lower than the one before it; an empty or one-item list counts as
     * sorted.
     */
    private static boolean isSortedByPrice(RecyclerView.Adapter adapter) {
        List<Product> items = ((com.meltatec.base.BaseRecyclerAdapter) adapter).getItems();
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).getPrice() < items.get(i - 1).getPrice()) return false;
        }
        return true;
    }

    @Test
    public void heartCartAndSearchIcons() throws Exception {
        signIn();
        ProductListActivity activity = openList(1);
        RecyclerView list = activity.findViewById(R.id.product_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        Product product = (Product) ((com.meltatec.base.BaseRecyclerAdapter) list.getAdapter()).getItem(0);
        boolean before = product.isIs_wish();
        row(list, 0).findViewById(R.id.iv_follow).performClick();
        // The heart flips the product's is_wish at once, before the server answers.
        assertEquals(!before, product.isIs_wish());
        waitUntil(() -> server.lastLog("/api/wishlist/addOrDel {channel_id=4, product_id=" + product.getProduct_id() + "} -> 0") != null);

        row(list, 0).performClick();
        // Tapping the row opens the product page with its product id as commodityId.
        assertEquals(product.getProduct_id(), shadowOf(activity).getNextStartedActivity().getIntExtra("commodityId", 0));

        // the title bar numbers its icons in the order they were added: cart, then search
        View bar = activity.findViewById(R.id.titleBar);
        bar.findViewById(1).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        bar.findViewById(2).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCategoryShowsEmptyView() throws Exception {
        ProductListActivity activity = openList(999);
        ViewGroup handler = activity.findViewById(R.id.loading_handler);
        // Category 999 has no products; once the result overlay shows, the list is empty and the
        // brand filter hidden.
        waitForResultOverlay(handler);
        assertEquals(0, listOf(activity).getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_brands).getVisibility());
    }
}
