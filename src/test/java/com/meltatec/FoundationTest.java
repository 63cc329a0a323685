/*
 * Tests the shared rules the screens depend on, each against the server that ShopTestCase sets up
 * and through the app's real ApiServiceHolder and ResultTransformers. One test checks that two
 * hosts named by the app reach the server's log. Another checks that code 1001 empties the stored
 * token. A third checks which errors handleError toasts, and the last checks the three directions
 * of WalletAdapter.updateItems.
 */
package com.meltatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.CodeStateException;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.bean.Result;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.simsim.me.view.adapter.WalletAdapter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules every screen rests on: where requests go, session codes, error toasts, list updates. */
public class FoundationTest extends ShopTestCase {

    @Test
    public void everyHostTheAppNamesReachesTheServerItIsPointedAt() {
        // toBlocking().first() waits for the answer, so the request has reached the server before
        // the log is checked.
        assertNotNull(ApiServiceHolder.getApiService().getHotWords("1", "1876").toBlocking().first());
        ApiServiceHolder.getApiService().collectLog(new HashMap<>()).toBlocking().first();
        // The server log records the host and path the app asked for, so a wrong host or path
        // gives null.
        assertNotNull(server.lastLog("search.partner.example/search/hotwords"));
        assertNotNull(server.lastLog("collector.partner.example/user/log/collect.do"));
    }

    @Test
    public void aSessionCodeFromTheServerClearsTheStoredSession() throws Exception {
        // The server does not know this token and answers with code 1001, which the unwrap
        // transformer raises as a CodeStateException.
        UserSession.getInstance().setToken("no-such-token");
        List<Throwable> errors = new ArrayList<>();
        ApiServiceHolder.getApiService().getUser()
                .compose(ResultTransformers.<Result<User>, User>unwrapTransformer())
                .subscribe(user -> { }, errors::add);
        // The subscription answers on another thread, so the main looper has to be run until an
        // error has arrived.
        waitUntil(() -> !errors.isEmpty());
        assertEquals(1001, ((CodeStateException) errors.get(0)).getCode());
        assertTrue(UserSession.getInstance().isTokenEmpty());
    }

    @Test
    public void serverMessagesAndNetworkFailuresAreToastedOtherCodesLeftToTheScreen() {
        assertFalse(ResultTransformers.handleError(new CodeStateException(850, "Sold out")));
        assertEquals("Sold out", ShadowToast.getTextOfLatestToast());
        assertFalse(ResultTransformers.handleError(new SocketTimeoutException()));
        assertEquals("Network error, please try again.", ShadowToast.getTextOfLatestToast());
        // Code 1001 returns true and shows no toast, so the latest toast still holds the network
        // text from the timeout above.
        assertTrue(ResultTransformers.handleError(new CodeStateException(1001, "Log in again")));
        assertEquals("Network error, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listUpdatesAppendPrependOrReplace() {
        WalletAdapter adapter = new WalletAdapter();
        adapter.setItems(new ArrayList<>(Arrays.asList("a")));
        // The direction 1 appends, giving [a, b].
        adapter.updateItems(Arrays.asList("b"), 1);
        // The direction -1 prepends, giving [z, a, b].
        adapter.updateItems(Arrays.asList("z"), -1);
        assertEquals(Arrays.asList("z", "a", "b"), adapter.getItems());
        List<String> fresh = new ArrayList<>(Arrays.asList("c"));
        // The direction 0 replaces the items; equals compares contents, so this does not show
        // whether the same list is kept.
        adapter.updateItems(fresh, 0);
        assertEquals(fresh, adapter.getItems());
        // Null items with direction 1 change nothing, so the one item "c" remains.
        adapter.updateItems(null, 1);
        assertEquals(1, adapter.getItemCount());
    }
}
