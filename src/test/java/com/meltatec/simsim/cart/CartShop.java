package com.meltatec.simsim.cart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltatec.core.UserSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.UUID;

/**
 * What the cart and event tests set up on the shop server stand-in before a screen opens, and how
 * they read it back afterwards.
 */
public final class CartShop {
    private CartShop() {
    }

    /** A new guest account of its own; the app uses its token from now on. */
    public static String signIn() throws Exception {
        String token = call(null, "/api/device_register", UUID.randomUUID().toString())
                .getAsJsonObject().get("token").getAsString();
        UserSession.getInstance().setToken(token);
        return token;
    }

    public static void add(String token, int productId, int optionId, int quantity) throws Exception {
        call(token, "/api/cart/add?product_id=" + productId + "&product_option_id=" + optionId
                + "&quantity=" + quantity + "&is_gift=0", null);
    }

    /** The cart as the server holds it (CartDetailBean's JSON). */
    public static JsonObject cart(String token) throws Exception {
        return call(token, "/api/cart/getCart", null).getAsJsonObject();
    }

    /** The envelope's data of a GET to the server stand-in. */
    public static JsonElement call(String token, String path, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.server") + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (device != null) c.setRequestProperty("device-code", device);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JsonObject envelope = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 0) throw new IllegalStateException(envelope.toString());
            return envelope.get("data");
        }
    }

    /** Runs the main looper a little past now, so layout passes and timers due soon happen. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The laid-out row at an adapter position, or null. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
