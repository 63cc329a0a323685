package com.meltatec.simsim.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltatec.ShopTestCase;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.simsim.cart.bean.ProductIdBean;
import com.meltatec.simsim.me.model.javabean.LoginBean;
import com.meltatec.simsim.me.model.javabean.OrderListBean;
import com.meltatec.util.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * What the checkout, payment and order tests set up on the shop server stand-in: an account of
 * their own with an address, cart lines and placed orders.
 */
public abstract class OrderTestCase extends ShopTestCase {
    /** Product 104 (Cotton T-shirt, 35 SAR, local warehouse) and one of its options. */
    static final int SHIRT = 104, SHIRT_OPTION = 10401;

    protected String token;

    /** A new account of its own, signed in; the app uses its token from now on. */
    protected void signUp() {
        LoginBean bean = ApiServiceHolder.getApiService()
                .register(4, "buyer" + System.nanoTime() + "@shop.example", "secret123", "Nora", "Buyer")
                .toBlocking().first().getData();
        token = bean.getToken();
        UserSession.getInstance().setUser(bean.getUser());
        UserSession.getInstance().setToken(token);
    }

    /** Adds a Riyadh address (mobile 512345678) and returns its id. */
    protected String addAddress() {
        return ApiServiceHolder.getAddressApi()
                .insertAddress("Sara", "Ali", "1876", "187601", "18760101", "1876010101", "King Fahd Road 12",
                        "512345678", "966", 1)
                .toBlocking().first().getData().getAddressId();
    }

    protected void addToCart(int productId, int optionId, int quantity) {
        ApiServiceHolder.getApiService().addToCart(productId, optionId, quantity, 0).toBlocking().first();
    }

    /** The lines as the cart hands them to checkout. */
    protected static String lines(int productId, int optionId, int quantity) {
        List<ProductIdBean> lines = new ArrayList<>();
        lines.add(ProductIdBean.build().product_id(productId).product_option_id(optionId).qty(quantity));
        return GsonUtil.toJson(lines);
    }

    /** Puts shirts in the cart and places an unpaid order for them; returns the order id. */
    protected int placeOrder(String addressId, int quantity) {
        return placeOrder(addressId, SHIRT_OPTION, quantity);
    }

    protected int placeOrder(String addressId, int shirtOption, int quantity) {
        addToCart(SHIRT, shirtOption, quantity);
        return ApiServiceHolder.getApiService()
                .storeOrder(addressId, "", "4", 0, lines(SHIRT, shirtOption, quantity), false)
                .toBlocking().first().getData().getOrder_id();
    }

    /** The order number of one of this account's orders. */
    protected static String orderSn(int orderId) {
        for (OrderListBean.OrdersBean order : ApiServiceHolder.getApiService().getOrderList(null, 0, null)
                .toBlocking().first().getData().getOrders()) {
            if (order.getOrderId() == orderId) return order.getOrderSn();
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** Runs the main looper a little past now, so layout passes and timers due soon happen. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The laid-out row at an adapter position, scrolled to first. */
    protected static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
