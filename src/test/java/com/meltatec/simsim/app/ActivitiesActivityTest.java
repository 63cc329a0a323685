/*
 * Tests ActivitiesActivity by opening it with url and title extras and then feeding its
 * handleNativeUri the bridge URIs a page script would send. Each URI's authority names the action,
 * and its parameters query holds a JSON array. Results are read back from the WebView's last
 * evaluated script, the server log, the analytics logs and the activities started. Requests from a
 * page on another site must not reach the server.
 */
package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.simsim.category.view.activity.ProductListActivity;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The H5 campaign page and the bridge URIs its script sends (tracking and buttons too).
 */
public class ActivitiesActivityTest extends ShopTestCase {

    /**
     * Set by open, and send and lastScript act on the page opened last.
     */
    private ActivitiesActivity page;

    private static final String SALE = "http://activity.store.example/pages/sale";

    private ActivitiesActivity open(String url) {
        page = Robolectric.buildActivity(ActivitiesActivity.class, new Intent()
                .putExtra("url", url).putExtra("title", "Sale")).setup().get();
        return page;
    }

    private boolean send(String authority, String json) {
        // The JSON array is URI-encoded into the parameters query, and the handler's boolean is
        // returned as is.
        return page.handleNativeUri(Uri.parse("bridge://" + authority + "?parameters=" + Uri.encode(json)));
    }

    /** The first server log line since the given size that holds the text, or null. */
    private static String logSince(int from, String text) {
        List<String> lines = server.log();
        for (String line : lines.subList(from, lines.size())) if (line.contains(text)) return line;
        return null;
    }

    private String lastScript() {
        // Null until the page has evaluated a script.
        return shadowOf((WebView) page.findViewById(com.meltatec.momshop.R.id.webView)).getLastEvaluatedJavascript();
    }

    @Test
    public void pageLoadsItsUrlAndReadyIsAnswered() {
        open(SALE);
        assertEquals(SALE,
                shadowOf((WebView) page.findViewById(com.meltatec.momshop.R.id.webView)).getLastLoadedUrl());
        send("ready", "[\"cb1\"]");
        // The ready call's callback id, cb1, is answered with an object passed to
        // native.core.callback('cb1').
        assertTrue(lastScript().startsWith("javascript:native.core.callback('cb1')({"));
    }

    @Test
    public void networkingGetAndPostAnswerThePageCallback() throws Exception {
        open(SALE);
        // The parameters are the request object followed by the callback id to answer.
        assertTrue(send("networking/http", "[{\"url\":\"https://api.store.example/api/product?id=110\",\"method\":\"GET\"},\"cb2\"]"));
        // The null check is needed because the answer comes back asynchronously and no script
        // exists before it.
        waitUntil(() -> lastScript() != null && lastScript().contains("callback('cb2')"));
        assertTrue(lastScript().contains("Plush bear"));

        assertTrue(send("networking/http", "[{\"url\":\"http://collector.partner.example:8115/user/log/collect.do\","
                + "\"method\":\"POST\",\"headers\":{\"x-page\":\"sale\"},\"data\":{\"action\":\"h5view\"}},\"cb3\"]"));
        // The POST's data fields appear in the server's COLLECT log line.
        waitUntil(() -> lastScript().contains("callback('cb3')"));
        assertTrue(server.lastLog("COLLECT").contains("action=h5view"));
        // the collector's plain-text answer reaches the page as a string
        assertTrue(lastScript().endsWith("callback('cb3')(\"ok\");"));

        // a page from another site gets no request through the app's client
        open("https://elsewhere.example/sale");
        // The log size is marked so that only requests from the foreign page are searched.
        int from = server.log().size();
        // The bridge still accepts the call; only the request is withheld.
        assertTrue(send("networking/http", "[{\"url\":\"https://api.store.example/api/product?id=111\",\"method\":\"GET\"},\"cb4\"]"));
        // There is nothing positive to wait for, so a fixed pause followed by a looper run lets
        // any answer arrive before absence is checked.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(logSince(from, "/api/product"));
        // The newly opened page has evaluated no script, so null shows that no callback answered.
        assertNull(lastScript());
    }

    @Test
    public void trackAndButtonsReachAnalyticsAndScreens() {
        open(SALE);
        // The track parameters are the event name and its properties, logged under
        // FirebaseAnalytics as the name followed by the properties.
        assertTrue(send("eventService/track", "[\"h5_banner\",{\"banner\":\"top\"}]"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("h5_banner ") && l.msg.contains("banner=top")));

        // The parameters are an unused first value, the button name and that button's data.
        assertTrue(send("eventService/documentElementWasClicked", "[\"x\",\"ProductDetailButton\",{\"id\":110}]"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told that it came from the H5 page.
        assertEquals("h5", detail.getStringExtra("from"));

        assertTrue(send("eventService/documentElementWasClicked",
                "[\"x\",\"ProductCategoryButton\",{\"id\":2,\"title\":\"Dresses\",\"sort\":1}]"));
        assertEquals(ProductListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectButtonAddsASingleOptionProductToTheCart() throws Exception {
        // A registered device token makes the cart add run with a session.
        String token = ApiServiceHolder.getApiService().registerDevice().toBlocking().first().getData().getToken();
        UserSession.getInstance().setToken(token);
        open(SALE);
        int from = server.log().size();

        assertTrue(send("eventService/documentElementWasClicked", "[\"x\",\"ProductSelectButton\",{\"id\":110}]"));
        // The cart request and the collect log are both awaited, since they arrive asynchronously
        // and in no fixed order.
        waitUntil(() -> logSince(from, "/api/cart/add") != null && logSince(from, "COLLECT") != null);
        assertTrue(logSince(from, "/api/cart/add").contains("product_id=110"));
        assertTrue(logSince(from, "/api/cart/add").endsWith("-> 0"));
        assertTrue(logSince(from, "COLLECT").contains("action=addCart"));
        assertTrue(logSince(from, "COLLECT").contains("docId=11001"));
        // The AppEventsLogger event is awaited separately, because it can come after both server
        // lines.
        waitUntil(() -> ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("added_to_cart ")));
    }
}
