package com.meltatec.simsim.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.meltatec.ShopTestCase;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;

import java.net.ServerSocket;

import org.robolectric.Robolectric;

/** Helpers of the home, category and search tests. */
public abstract class HomeTestCase extends ShopTestCase {

    /** Hosts the fragment as a tab would, in a plain activity. */
    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Points the app at a port where nothing listens; the caller gives the server back. */
    public static void offline() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("shop.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** Signs in the seed's shopper through the API, as a log-in would. */
    public static void signIn() {
        String token = ApiServiceHolder.getApiService().login("test@shop.example", "secret123")
                .toBlocking().first().getData().getToken();
        UserSession.getInstance().setToken(token);
    }

    /**
     * The overlay that shows now (loading, failure or empty view: the handler adds them after its
     * own children), or null.
     */
    public static View shownOverlay(ViewGroup handler) {
        for (int i = handler.getChildCount() - 1; i >= 0; i--) {
            if (handler.getChildAt(i).getVisibility() == View.VISIBLE) return handler.getChildAt(i);
        }
        return null;
    }

    /** Waits until the handler's loading view gives way to its failure or empty view, and returns it. */
    public static View waitForResultOverlay(ViewGroup handler) throws Exception {
        waitUntil(() -> shownOverlay(handler) != null && shownOverlay(handler).findViewById(R.id.loading) == null);
        return shownOverlay(handler);
    }
}
