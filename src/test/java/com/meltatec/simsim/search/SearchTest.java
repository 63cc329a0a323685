/*
 * Tests SearchActivity against the server's search endpoint and the history kept in Prefs under
 * "search_history". open builds the screen and idles the main looper so its first loads run, and
 * search fills et_word and fires the keyboard's search action. searches counts /ec/search lines in
 * the whole server log, so a test can prove that no request went out. History entries are joined
 * by "丨", newest first.
 */
package com.meltatec.simsim.search;

import static com.meltatec.simsim.home.HomeTestCase.waitForResultOverlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meltatec.simsim.home.HomeTestCase;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.search.view.SearchActivity;
import com.meltatec.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Search by keyword, from the search screen the search icons open. */
public class SearchTest extends HomeTestCase {

    /**
     * Set by open() and read by the other helpers, so each test calls open() first.
     */
    private SearchActivity activity;

    private SearchActivity open() throws Exception {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // idle() runs the screen's startup work, which includes the history and hot-word requests.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void search(String keyword) {
        EditText word = activity.findViewById(R.id.et_word);
        word.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH triggers the same listener the keyboard's
        // search key does.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private RecyclerView.Adapter results() {
        return ((RecyclerView) activity.findViewById(R.id.product_list)).getAdapter();
    }

    private int searches() {
        int n = 0;
        for (String line : server.log()) if (line.contains("/ec/search")) n++;
        return n;
    }

    @Test
    public void keywordSearchShowsResultsKeepsHistoryAndSorts() throws Exception {
        open();
        ViewGroup hot = activity.findViewById(R.id.tl_hot);
        // The hot words load asynchronously, and the server supplies five of them.
        waitUntil(() -> hot.getChildCount() == 5);

        search("bag");
        // "bag" matches two products on the server.
        waitUntil(() -> results().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_handler_layout).getVisibility());
        // Once results show, the hot-word area is hidden and the result area is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.sv_hot_word).getVisibility());
        // The searched word goes to the front of the history.
        assertTrue(Prefs.getString2("search_history").startsWith("bag"));

        activity.findViewById(R.id.ll_price).performClick();
        // Sorting by price sends the search again with sortBy=priceAsc from the first page,
        // matched against the exact log line.
        waitUntil(() -> server.lastLog("sortBy=priceAsc, isStart=1, kword=bag} -> 0") != null);
        assertTrue(activity.findViewById(R.id.tv_price).isSelected());

        RecyclerView list = activity.findViewById(R.id.product_list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("search", next.getStringExtra("from"));
        // The detail screen is told it came from search and gets a search id.
        assertNotNull(next.getStringExtra("searchId"));
    }

    @Test
    public void hotWordTagSearchesForItsWord() throws Exception {
        open();
        ViewGroup hot = activity.findViewById(R.id.tl_hot);
        waitUntil(() -> hot.getChildCount() == 5);
        // a tap on a popular word searches for it
        hot.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        waitUntil(() -> server.lastLog("kword=dress} -> 0") != null);
        // The tapped word is also put into the search box.
        assertEquals("dress", ((EditText) activity.findViewById(R.id.et_word)).getText().toString());
    }

    @Test
    public void blankKeywordSendsNothingAndNoMatchShowsEmptyView() throws Exception {
        open();
        int before = searches();
        ViewGroup handler = activity.findViewById(R.id.loading_handler_layout);
        search("   ");
        shadowOf(Looper.getMainLooper()).idle();
        // A keyword of only spaces sends no request, so the count stays the same.
        assertEquals(before, searches());
        // and shows no spinner that nothing would end: the list stays on top
        assertEquals(R.id.product_list, shownOverlay(handler).getId());

        search("nothing-like-this");
        waitForResultOverlay(handler);
        // A word with no match ends with zero results once the handler settles.
        assertEquals(0, results().getItemCount());
    }

    @Test
    public void clearingHistoryAsksFirst() throws Exception {
        // The history is seeded before open(), so the screen reads two entries when it is created.
        Prefs.putString2("search_history", "mug丨candle");
        open();
        View delete = activity.findViewById(R.id.v_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.tl_history)).getChildCount());

        delete.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Nothing is cleared until the user confirms.
        assertEquals("mug丨candle", Prefs.getString2("search_history"));
        ask.findViewById(R.id.tv_confirm).performClick();
        // Confirming stores an empty string, hides the delete button and removes the history tags.
        assertEquals("", Prefs.getString2("search_history"));
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.tl_history)).getChildCount());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeats() throws Exception {
        // Ten entries are seeded, which is already the full history.
        Prefs.putString2("search_history", "a丨b丨c丨d丨e丨f丨g丨h丨i丨j");
        open();
        search("c");
        // Searching "c" again moves it to the front without a duplicate, so there are still ten
        // entries.
        assertEquals("c丨a丨b丨d丨e丨f丨g丨h丨i丨j", Prefs.getString2("search_history"));
        search("mug");
        // A new word goes first and the oldest entry, "j", is dropped to keep ten.
        assertEquals("mug丨c丨a丨b丨d丨e丨f丨g丨h丨i", Prefs.getString2("search_history"));
    }
}
