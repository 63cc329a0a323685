// Stand-in for the shop's server: cart, checkout, orders, payment, cash on delivery, coupons, wallet.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.Store.Account;
import shopserver.Store.CartLine;
import shopserver.Store.CouponInst;
import shopserver.Store.CouponT;
import shopserver.Store.Opt;
import shopserver.Store.Order;
import shopserver.Store.OrderLine;
import shopserver.Store.Prod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static shopserver.ShopServer.map;

/**
 * The cart lives per account; checkout prices the chosen lines with the address, a coupon and the
 * wallet; an order keeps its lines and amounts (SAR) and the currency it was placed in. Status ids:
 * 1 unpaid, 2 preparing, 3 processing, 4 shipped, 5 closed, 6 delivered, 7 cancelled.
 */
class Orders {
    static final String[] STATUS = {"", "Unpaid", "Preparing", "Processing", "Shipped", "Closed", "Delivered", "Cancelled"};

    private final ShopServer s;
    private final Store st;
    private final Catalog catalog;
    private final Accounts accounts;
    private final Random random = new Random();

    Orders(ShopServer s, Catalog catalog, Accounts accounts) {
        this.s = s;
        this.st = s.store;
        this.catalog = catalog;
        this.accounts = accounts;
    }

    void register() {
        s.route("/api/cart/add", this::addToCart);
        s.route("/api/cart/getCart", r -> cart(r, r.acc()));
        s.route("/api/cart/getCartTotal", r -> cartTotal(r, r.acc()));
        s.route("/api/cart/selected", this::select);
        s.route("/api/cart/upCartReturn", this::updateCart);
        s.route("/api/cart/delcart", this::deleteFromCart);
        s.route("/api/checkout", this::checkout);
        s.route("/api/order/store", r -> placeOrder(r, r.i("coupon_id", 0), r.b("use_wallet")));
        s.route("/api/add_order", r -> placeOrder(r, -1, false));
        s.route("/api/confirm_order", this::confirmOrder);
        s.route("/api/order/pay", this::payInfo);
        s.route("/api/order/list", this::orderList);
        s.route("/api/order/detail", this::orderDetail);
        s.route("/api/order/cancel", this::cancel);
        s.route("/api/order/repurchase", this::repurchase);
        s.route("/api/order/comproductlist", this::reviewable);
        s.route("/api/comment/addcomment", this::addComment);
        s.route("/api/show/coupon", this::showCoupons);
        s.route("/api/received/coupon", this::receiveCoupon);
        s.route("/api/coupon/get", this::couponsFor);
        s.route("/api/promo/code", this::promoCode);
        s.route("/api/coupon/my_coupons", this::myCoupons);
        s.route("/api/wallet", this::wallet);
        s.route("/api/codCheck", this::codCheck);
        s.route("/api/codCheckPhone", this::codCheckPhone);
        s.route("/api/codSendSms", this::codSendSms);
        s.route("/api/codCheckSmsVerify", this::codVerify);
        s.route("/api/order/codfinish", this::codFinish);
        s.route("/api/paypal/pre_payment", r -> prePayment(r, "paypal"));
        s.route("/api/credit_card/pre_payment", r -> prePayment(r, "card"));
        s.route("/pay/*", this::paymentPage);
    }

    // ---- coupons ----

    static Map<String, Object> couponItem(Store st, Req r, CouponT t, CouponInst ci, int status, boolean available) {
        String cur = r.currency();
        String date = ci == null ? "Valid for " + t.days + " days once collected"
                : Store.date(ci.start).substring(0, 10) + " ~ " + Store.date(ci.end).substring(0, 10);
        return map("id", ci == null ? t.id : ci.id, "title", t.title, "text", t.text, "date", date, "status", status,
                "unit", cur, "coupon_type", t.type, "coupon_total", st.cv(t.total, cur),
                "discount", t.type == 1 ? "" : t.percent + "% OFF",
                "discount_price", t.type != 1 && t.maxOff > 0 ? "Up to " + cur + " " + st.cv(t.maxOff, cur) : "",
                "is_available", available);
    }

    private Object showCoupons(Req r) {
        List<Object> out = new ArrayList<>();
        for (CouponT t : st.seed.coupons) {
            if (!t.show) continue;
            boolean has = r.account != null && r.account.coupons.stream().anyMatch(ci -> ci.tpl == t.id);
            out.add(couponItem(st, r, t, null, has ? 2 : 1, true));
        }
        return map("isCoupon", out.isEmpty() ? 0 : 1, "coupon", out);
    }

    private Object receiveCoupon(Req r) {
        Account a = r.acc();
        CouponT t = st.couponT(r.i("coupon_new_id", 0));
        if (t == null || !t.show) throw new ApiError(905, "This coupon is not available");
        if (a.coupons.stream().anyMatch(ci -> ci.tpl == t.id)) throw new ApiError(906, "You have already collected this coupon");
        st.grantCoupon(a, t.id);
        return null;
    }

    /** [usable, not usable] among the unused coupons, for the lines in data. */
    private Object couponsFor(Req r) {
        Account a = r.acc();
        double subtotal = subtotal(lines(a, r.p("data")));
        List<Object> usable = new ArrayList<>(), unusable = new ArrayList<>();
        for (CouponInst ci : a.coupons) {
            if (!"unused".equals(Store.couponState(ci))) continue;
            CouponT t = st.couponT(ci.tpl);
            boolean ok = st.couponValue(t, subtotal) > 0;
            (ok ? usable : unusable).add(couponItem(st, r, t, ci, 1, ok));
        }
        return Arrays.asList(usable, unusable);
    }

    private Object promoCode(Req r) {
        Account a = r.acc();
        String code = r.p("code", "").trim();
        CouponT t = null;
        for (CouponT c : st.seed.coupons) if (c.code != null && c.code.equalsIgnoreCase(code)) t = c;
        if (t == null) throw new ApiError(903, "This code is not valid");
        int tpl = t.id;
        if (a.coupons.stream().anyMatch(ci -> ci.tpl == tpl)) throw new ApiError(904, "You have already redeemed this code");
        CouponInst ci = st.grantCoupon(a, tpl);
        String data = r.p("data", "");
        boolean ok = data.isEmpty() || st.couponValue(t, subtotal(lines(a, data))) > 0;
        return couponItem(st, r, t, ci, 1, ok);
    }

    private Object myCoupons(Req r) {
        Account a = r.acc();
        String type = r.p("type", "unused");
        List<Object> out = new ArrayList<>();
        for (int i = a.coupons.size() - 1; i >= 0; i--) {
            CouponInst ci = a.coupons.get(i);
            String state = Store.couponState(ci);
            if (!state.equals(type)) continue;
            out.add(couponItem(st, r, st.couponT(ci.tpl), ci, "unused".equals(state) ? 1 : "used".equals(state) ? 2 : 3,
                    "unused".equals(state)));
        }
        return out;
    }

    // ---- cart ----

    /** A line as checkout sees it. */
    static class Line {
        Prod p;
        Opt o;
        int qty, gift, cartId;
        double price;
    }

    /** Why a line cannot be bought now, or null. */
    private String invalid(Prod p, Opt o) {
        if (p == null || o == null || p.offSale) return "Off the shelf";
        if (o.quantity <= 0) return "Sold out";
        return null;
    }

    private Map<String, Object> lineBean(Req r, int cartId, Prod p, Opt o, int qty, int gift, boolean selected, String error) {
        String cur = r.currency();
        double price = gift == 1 ? 0 : st.unitPrice(p, o);
        String bad = invalid(p, o);
        Store.Session flash = st.session(p.id, 0, true);
        return map("cart_id", cartId, "product_id", p.id, "product_option_id", o == null ? 0 : o.id, "name", catalog.name(p, r),
                "image", st.image(o != null && o.image != null ? o.image : p.image), "quantity", qty, "is_selected", selected,
                "price", st.cv(price, cur), "special", st.cv(st.originalPrice(p, o), cur), "total", st.cv(price * qty, cur),
                "product_option_name", st.optionName(p, o), "propShowName", st.optionName(p, o), "is_gift", gift,
                "tax_class_id", 0, "currency_units", cur, "product_quantity", o == null ? 0 : Math.max(0, o.quantity),
                "stock", o == null ? 0 : Math.max(0, o.quantity), "flag", gift == 0 && flash != null ? 1 : 0,
                "expiration_time", gift == 1 ? st.seed.gift.end : flash != null ? flash.end : 0L, "is_5at199", false, "flag5at199", "",
                "status", bad == null ? 1 : "Sold out".equals(bad) ? 0 : 2,
                "errorMsg", bad != null ? bad : error != null ? error : o.quantity < qty ? "Only " + o.quantity + " left" : "");
    }

    private boolean giftReached(Account a) {
        return subtotal(cartLines(a, true)) >= st.seed.gift.threshold;
    }

    /** The valid cart lines, only the selected ones when selectedOnly; gift lines only once the gift is earned. */
    private List<Line> cartLines(Account a, boolean selectedOnly) {
        List<Line> out = new ArrayList<>();
        for (CartLine l : a.cart.values()) {
            if (selectedOnly && !l.selected || l.gift == 1) continue;
            Line x = line(l.productId, l.optionId, l.qty, 0, l.id);
            if (x != null) out.add(x);
        }
        return out;
    }

    private Line line(int productId, int optionId, int qty, int gift, int cartId) {
        Prod p = st.product(productId);
        Opt o = st.option(p, optionId);
        if (invalid(p, o) != null) return null;
        Line x = new Line();
        x.p = p;
        x.o = o;
        x.qty = Math.max(1, qty);
        x.gift = gift;
        x.cartId = cartId;
        x.price = gift == 1 ? 0 : st.unitPrice(p, o);
        return x;
    }

    static double subtotal(List<Line> lines) {
        double sum = 0;
        for (Line l : lines) sum += l.price * l.qty;
        return Store.round2(sum);
    }

    /** The lines a checkout call names (cart or order JSON shapes), or the selected cart lines when it names none. */
    private List<Line> lines(Account a, String json) {
        List<Line> out = new ArrayList<>();
        JsonArray arr = null;
        try {
            JsonElement e = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
            if (e != null && e.isJsonArray()) arr = e.getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(801, "The product list could not be read");
        }
        if (arr == null || arr.size() == 0) {
            out.addAll(cartLines(a, true));
            if (giftReached(a)) {
                for (CartLine l : a.cart.values()) {
                    Line g = l.gift == 1 && l.selected ? line(l.productId, l.optionId, 1, 1, l.id) : null;
                    if (g != null) out.add(g);
                }
            }
            return out;
        }
        boolean giftOk = giftReached(a);
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            int cartId = num(o, "cart_id", "cartId"), pid = num(o, "product_id", "id"), opt = num(o, "product_option_id", "optId");
            int qty = num(o, "qty", "quantity"), gift = num(o, "is_gift", "gift");
            CartLine cl = a.cart.get(cartId);
            if (cl == null) {
                for (CartLine c : a.cart.values()) if (c.productId == pid && c.optionId == opt) cl = c;
            }
            if (cl != null) {
                pid = cl.productId;
                opt = opt > 0 ? opt : cl.optionId;
                gift = cl.gift;
                qty = qty > 0 ? qty : cl.qty;
                cartId = cl.id;
            }
            if (gift == 1 && !giftOk) continue;
            Line x = line(pid, opt, gift == 1 ? 1 : qty, gift, cartId);
            if (x != null) out.add(x);
        }
        return out;
    }

    private static int num(JsonObject o, String a, String b) {
        JsonElement e = o.has(a) ? o.get(a) : o.get(b);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The CartTotalBean: selected lines' quantity and price, everything's quantity, and free-shipping progress. */
    private Map<String, Object> cartTotal(Req r, Account a) {
        String cur = r.currency();
        List<Line> selected = cartLines(a, true);
        int qty = 0, all = 0;
        double save = 0, local = 0;
        for (Line l : selected) {
            qty += l.qty;
            save += (st.originalPrice(l.p, l.o) - l.price) * l.qty;
            if (l.p.warehouse == 1) local += l.price * l.qty;
        }
        for (Line l : cartLines(a, false)) all += l.qty;
        double free = st.seed.settings.freeShipping;
        return map("optionalQuantity", all, "quantity", qty, "totalPrice", st.cv(subtotal(selected), cur),
                "saveAmount", st.cv(Math.max(0, save), cur), "fullReductionNum", st.cv(free, cur),
                "isFullReduction", local >= free ? 1 : 0, "shippingFreeCost", st.cv(Math.max(0, free - local), cur),
                "currency_units", cur, "currencyUnits", cur);
    }

    private Object cart(Req r, Account a) {
        Map<Integer, List<Object>> groups = new LinkedHashMap<>();
        Map<Integer, boolean[]> selected = new LinkedHashMap<>();
        Map<Integer, Double> subtotals = new LinkedHashMap<>();
        List<Object> anomalies = new ArrayList<>();
        boolean giftOk = giftReached(a);
        String need = catalog.money(Math.max(0, st.seed.gift.threshold - subtotal(cartLines(a, true))), r);
        for (CartLine l : a.cart.values()) {
            Prod p = st.product(l.productId);
            if (p == null) continue;
            Opt o = st.option(p, l.optionId);
            String gift = l.gift == 1 && !giftOk ? "Spend " + need + " more to get this gift" : null;
            Map<String, Object> bean = lineBean(r, l.id, p, o, l.qty, l.gift, l.selected, gift);
            if (invalid(p, o) != null) {
                anomalies.add(bean);
                continue;
            }
            groups.computeIfAbsent(p.warehouse, k -> new ArrayList<>()).add(bean);
            selected.computeIfAbsent(p.warehouse, k -> new boolean[]{true})[0] &= l.selected;
            if (l.selected && l.gift == 0) subtotals.merge(p.warehouse, st.unitPrice(p, o) * l.qty, Double::sum);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> g : groups.entrySet()) {
            Store.Warehouse w = st.warehouse(g.getKey());
            list.add(map("name", w.name, "warehouse_id", w.id, "warehouse_icon", st.image(w.icon),
                    "shipping_free", subtotals.getOrDefault(w.id, 0.0) >= st.seed.settings.freeShipping,
                    "is_selected", selected.get(w.id)[0], "hidden_text", "", "products", g.getValue()));
        }
        Map<String, Object> total = cartTotal(r, a);
        List<Object> recommends = new ArrayList<>();
        for (Prod p : catalog.onSale()) {
            if (recommends.size() < 10 && a.cart.values().stream().noneMatch(l -> l.productId == p.id)) {
                recommends.add(catalog.recommendItem(p, r));
            }
        }
        return map("optionalQuantity", total.get("optionalQuantity"), "cartList", list, "anomalyCartList", anomalies,
                "cartTotal", total, "recommendSalesList", recommends, "shippingFreeCost", total.get("shippingFreeCost"),
                "isFullReduction", total.get("isFullReduction"), "fullReductionNum", total.get("fullReductionNum"),
                "currencyUnits", r.currency(), "fullReductionCategoryName", "", "title", "", "unFullReductionLink", "");
    }

    /** Codes: 100 over 50 of one option, 101 not that many in stock, 102 off the shelf or sold out, 104 gift already had, 801 no such option, 802 no such product. */
    private Object addToCart(Req r) {
        Account a = r.acc();
        Prod p = st.product(r.i("product_id", 0));
        if (p == null) throw new ApiError(802, "This product is no longer available");
        Opt o = st.option(p, r.i("product_option_id", 0));
        if (o == null) throw new ApiError(801, "Please choose the options again");
        if (p.offSale) throw new ApiError(102, "This product is off the shelf");
        if (o.quantity <= 0) throw new ApiError(102, "This option is sold out");
        int gift = r.i("is_gift", 0) == 1 ? 1 : 0;
        int qty = Math.max(1, r.i("quantity", 1));
        CartLine line = null;
        if (gift == 1) {
            if (!st.seed.gift.products.contains(p.id)) throw new ApiError(803, "This product is not a gift");
            for (Order ord : st.orders.values()) {
                if (ord.account == a && ord.status != 7 && ord.lines.stream().anyMatch(x -> x.gift == 1)) {
                    throw new ApiError(104, "You have already received a gift");
                }
            }
            a.cart.values().removeIf(x -> x.gift == 1);
            qty = 1;
        } else {
            for (CartLine x : a.cart.values()) if (x.productId == p.id && x.optionId == o.id && x.gift == 0) line = x;
        }
        int total = qty + (line == null ? 0 : line.qty);
        if (total > 50) throw new ApiError(100, "At most 50 of one item can be in the cart");
        if (total > o.quantity) throw new ApiError(101, "Only " + o.quantity + " left in stock");
        if (line == null) {
            line = new CartLine();
            line.id = st.newId();
            line.productId = p.id;
            line.optionId = o.id;
            line.gift = gift;
            a.cart.put(line.id, line);
        }
        line.qty = total;
        line.selected = true;
        Map<String, Object> t = cartTotal(r, a);
        return map("currency_units", r.currency(), "totalPrice", t.get("totalPrice"), "successId", String.valueOf(line.id),
                "failId", "", "quantity", line.qty, "optionalQuantity", t.get("optionalQuantity"));
    }

    private Object select(Req r) {
        Account a = r.acc();
        boolean on = r.b("isSelected");
        for (String id : r.p("cartId", "").split(",")) {
            CartLine l = id.trim().isEmpty() ? null : a.cart.get(Integer.parseInt(id.trim()));
            if (l != null) l.selected = on;
        }
        Map<String, Object> t = cartTotal(r, a);
        return map("cartTotal", t, "isFullReduction", t.get("isFullReduction"), "fullReductionNum", t.get("fullReductionNum"),
                "shippingFreeCost", t.get("shippingFreeCost"), "currencyUnits", r.currency());
    }

    /** New quantities (and options) for the lines named by cart_id, kept within 1..min(50, stock). */
    private Object updateCart(Req r) {
        Account a = r.acc();
        JsonArray arr;
        try {
            arr = JsonParser.parseString(r.p("product_ids", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(801, "The product list could not be read");
        }
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            CartLine l = a.cart.get(num(o, "cart_id", "cartId"));
            if (l == null) continue;
            int opt = num(o, "product_option_id", "optId");
            Opt option = st.option(st.product(l.productId), opt);
            if (option != null && opt != l.optionId) {
                for (CartLine other : new ArrayList<>(a.cart.values())) {
                    if (other != l && other.productId == l.productId && other.optionId == opt && other.gift == l.gift) {
                        a.cart.remove(other.id);
                    }
                }
                l.optionId = opt;
            }
            Opt now = st.option(st.product(l.productId), l.optionId);
            int max = Math.min(50, now == null ? 50 : Math.max(1, now.quantity));
            l.qty = Math.max(1, Math.min(max, num(o, "qty", "quantity")));
        }
        return cart(r, a);
    }

    /** Removes the named lines; add_wishlist 1 moves their products to the wishlist. */
    private Object deleteFromCart(Req r) {
        Account a = r.acc();
        JsonArray arr;
        try {
            arr = JsonParser.parseString(r.p("id", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(801, "The product list could not be read");
        }
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            int cartId = num(o, "cart_id", "cartId"), pid = num(o, "product_id", "id");
            int opt = num(o, "product_option_id", "optId"), gift = num(o, "is_gift", "gift");
            boolean removed = a.cart.values().removeIf(l -> l.id == cartId
                    || cartId == 0 && l.productId == pid && l.optionId == opt && l.gift == gift);
            if (removed && num(o, "add_wishlist", "add_wishlist") == 1) a.wishlist.add(pid);
        }
        return cartTotal(r, a);
    }

    // ---- checkout ----

    /** The priced selection: lines by warehouse, shipping, coupon and wallet, all in SAR. */
    class Quote {
        List<Line> lines;
        Store.Address address;
        Map<Integer, List<Line>> groups = new LinkedHashMap<>();
        Map<Integer, Double> shipping = new LinkedHashMap<>();
        double subtotal, freight, couponAmt, walletAmt, walletCanUse;
        CouponInst coupon;

        double beforeWallet() {
            return Store.round2(subtotal + freight - couponAmt);
        }

        double total() {
            return Store.round2(beforeWallet() - walletAmt);
        }

        boolean codValid() {
            return address != null && total() <= st.seed.settings.codMax;
        }
    }

    /** couponId -1 uses none, 0 the best usable one, another id that coupon when usable. */
    Quote quote(Account a, String products, int couponId, String addressId, boolean useWallet) {
        Quote q = new Quote();
        q.lines = lines(a, products);
        q.address = Accounts.pick(a, addressId);
        for (Line l : q.lines) q.groups.computeIfAbsent(l.p.warehouse, k -> new ArrayList<>()).add(l);
        for (Map.Entry<Integer, List<Line>> g : q.groups.entrySet()) {
            double sub = subtotal(g.getValue());
            double fee = sub == 0 || sub >= st.seed.settings.freeShipping ? 0 : st.seed.settings.shippingFee;
            q.shipping.put(g.getKey(), fee);
            q.freight += fee;
        }
        q.subtotal = subtotal(q.lines);
        for (CouponInst ci : a.coupons) {
            if (!"unused".equals(Store.couponState(ci)) || couponId < 0 || couponId > 0 && ci.id != couponId) continue;
            double v = st.couponValue(st.couponT(ci.tpl), q.subtotal);
            if (v > q.couponAmt) {
                q.couponAmt = v;
                q.coupon = ci;
            }
        }
        q.walletCanUse = Math.min(a.wallet, q.beforeWallet());
        q.walletAmt = useWallet ? q.walletCanUse : 0;
        return q;
    }

    private Map<String, Object> costLine(String code, String title, double value, String cur) {
        return map("code", code, "title", title, "value", st.cv(value, cur), "shippingInfoUrl", s.url() + "/pages/shipping");
    }

    private Object checkout(Req r) {
        Account a = r.acc();
        boolean useWallet = r.b("use_wallet");
        Quote q = quote(a, r.p("product_ids"), r.i("coupon_id", 0), r.p("address_id"), useWallet);
        String cur = r.currency();
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<Line>> g : q.groups.entrySet()) {
            Store.Warehouse w = st.warehouse(g.getKey());
            List<Object> products = new ArrayList<>();
            double sale = 0;
            for (Line l : g.getValue()) {
                products.add(lineBean(r, l.cartId, l.p, l.o, l.qty, l.gift, true, null));
                sale += st.originalPrice(l.p, l.o) * l.qty;
            }
            double sub = subtotal(g.getValue()), fee = q.shipping.get(g.getKey());
            groups.add(map("name", w.name, "warehouseId", w.id, "warehouseIcon", st.image(w.icon), "products", products,
                    "productTotal", st.cv(sub, cur), "productTotalSale", st.cv(sale, cur), "shippingCharge", st.cv(fee, cur),
                    "orderTotal", st.cv(sub + fee, cur), "discount", 0, "businessTax", 0, "vat", 0,
                    "commodityInspectionFee", 0, "notice", "", "shipAlert", fee > 0 ? "Free shipping over " + catalog.money(st.seed.settings.freeShipping, r) : "",
                    "shippingInfoUrl", s.url() + "/pages/shipping"));
        }
        Map<String, Object> coupon = q.coupon == null ? null
                : map("coupon_id", q.coupon.id, "currency_units", cur, "couponPrice", st.cv(q.couponAmt, cur));
        Map<String, Object> totals = cartTotal(r, a);
        totals.put("quantity", q.lines.stream().mapToInt(l -> l.qty).sum());
        totals.put("totalPrice", st.cv(q.subtotal, cur));
        List<String> icons = new ArrayList<>();
        for (String icon : st.seed.settings.paymentIcons) icons.add(st.image(icon));
        return map("cartList", groups, "currencyUnits", cur, "productTotalPrice", st.cv(q.subtotal, cur),
                "freightPrice", st.cv(q.freight, cur), "discount", st.cv(q.couponAmt, cur), "vatPrice", 0,
                "totalPrice", st.cv(q.beforeWallet(), cur), "orderTotal", st.cv(q.total(), cur), "coupon", coupon,
                "cartTotal", totals, "rebate", "", "addressInfo", q.address == null ? accounts.noAddress(r) : accounts.address(q.address),
                "paymentIcons", icons, "walletInfo", map("isUse", useWallet, "wallet", st.cv(a.wallet, cur),
                        "canUseWallet", st.cv(q.walletCanUse, cur)), "returnCartAlert", "",
                "codValid", q.codValid(), "codAlert", q.codValid() ? "" : codAlert(r),
                "shippingInfoUrl", s.url() + "/pages/shipping");
    }

    private String codAlert(Req r) {
        return "Cash on delivery is for orders up to " + catalog.money(st.seed.settings.codMax, r) + " with an address";
    }

    /** Codes: 4001 no address, 802 nothing to order, 803 not enough stock. */
    private Object placeOrder(Req r, int couponId, boolean useWallet) {
        Account a = r.acc();
        Quote q = quote(a, r.p("products"), couponId, r.p("address_id"), useWallet);
        if (q.address == null || Accounts.find(a, r.p("address_id")) == null) {
            throw new ApiError(4001, "Please choose a shipping address");
        }
        if (q.lines.isEmpty()) throw new ApiError(802, "Your cart has changed, there is nothing to order");
        for (Line l : q.lines) {
            int want = q.lines.stream().filter(x -> x.o == l.o).mapToInt(x -> x.qty).sum();
            if (want > l.o.quantity) throw new ApiError(803, l.p.name + ": only " + l.o.quantity + " left");
        }
        Store.Address copy = new Store.Address();
        Store.Address ad = q.address;
        copy.id = ad.id;
        copy.firstName = ad.firstName;
        copy.lastName = ad.lastName;
        copy.countryId = ad.countryId;
        copy.zoneId = ad.zoneId;
        copy.cityId = ad.cityId;
        copy.districtId = ad.districtId;
        copy.street = ad.street;
        copy.mobile = ad.mobile;
        copy.areaCode = ad.areaCode;
        Order o = st.newOrder(a, copy, r.currency());
        for (Line l : q.lines) {
            OrderLine ol = st.orderLine(l.p, l.o, l.qty, l.gift, l.price);
            Store.FlashItem fi = l.gift == 0 ? st.flashNow(l.p) : null;
            if (fi != null) {
                fi.sold += l.qty;
                ol.flash = true;
            }
            l.o.quantity -= l.qty;
            l.p.sales += l.qty;
            o.lines.add(ol);
            a.cart.values().removeIf(c -> c.id == l.cartId || c.productId == l.p.id && c.optionId == l.o.id && c.gift == l.gift);
        }
        o.subtotal = q.subtotal;
        o.shipping = q.freight;
        o.couponAmt = q.couponAmt;
        if (q.coupon != null) {
            q.coupon.usedOrder = o.id;
            o.couponInst = q.coupon.id;
        }
        if (q.walletAmt > 0) {
            o.walletAmt = q.walletAmt;
            st.walletAdd(a, -q.walletAmt, "Payment", "Used for order " + o.sn, o.sn);
        }
        if (o.total() <= 0) {
            o.status = 2;
            o.paymentCode = "wallet";
            o.payment = "Wallet";
        }
        s.log("ORDER " + o.sn + " (id " + o.id + ") placed, total " + o.total() + " SAR");
        return map("orderId", o.id, "order_id", o.id);
    }

    /** The legacy confirm page: lines, address and the payment methods with their totals. */
    private Object confirmOrder(Req r) {
        Account a = r.acc();
        Quote q = quote(a, r.p("product_ids"), -1, r.p("address_id"), false);
        String cur = r.currency();
        List<Object> lines = new ArrayList<>();
        for (Line l : q.lines) lines.add(lineBean(r, l.cartId, l.p, l.o, l.qty, l.gift, true, null));
        List<Object> methods = new ArrayList<>();
        for (String code : new String[]{"cod", "pp_standard", "credit_standard"}) {
            double fee = "cod".equals(code) ? st.seed.settings.codFee : 0;
            boolean valid = !"cod".equals(code) || q.codValid();
            methods.add(map("title", title(code), "code", code, "isSelected", false, "costAlert", valid ? "" : codAlert(r),
                    "shippingCharge", st.cv(q.freight, cur), "productTotal", st.cv(q.subtotal, cur),
                    "costAndSpecial", st.cv(fee, cur), "codCost", st.cv(fee, cur), "orderTotal", st.cv(q.total() + fee, cur),
                    "currencyUnits", cur, "isValid", valid, "returnNum", 0));
        }
        return map("addressInfo", q.address == null ? accounts.noAddress(r) : accounts.address(q.address),
                "deliveryTime", st.seed.settings.shippingDate, "currencyUnits", cur, "productList", lines, "paymentMethod", methods);
    }

    static String title(String code) {
        switch (code) {
            case "cod":
                return "Cash On Delivery";
            case "pp_standard":
                return "PayPal";
            case "credit_standard":
                return "Credit Card";
            default:
                return code;
        }
    }

    // ---- orders ----

    private Order order(Req r, int id) {
        st.expireOrders();
        Order o = st.orders.get(id);
        if (o == null || o.account != r.acc()) throw new ApiError(905, "This order does not exist");
        return o;
    }

    private Order unpaid(Req r, int id) {
        Order o = order(r, id);
        if (o.status != 1) throw new ApiError(906, "This order is not awaiting payment");
        return o;
    }

    private List<Object> costs(Order o) {
        String cur = o.currency;
        List<Object> c = new ArrayList<>();
        c.add(costLine("sub_total", "Subtotal", o.subtotal, cur));
        c.add(costLine("shipping", "Shipping", o.shipping, cur));
        if (o.couponAmt > 0) c.add(costLine("coupon", "Coupon", -o.couponAmt, cur));
        if (o.walletAmt > 0) c.add(costLine("wallet", "Wallet", -o.walletAmt, cur));
        if (o.codFee > 0) c.add(costLine("cod_fee", "Cash on delivery fee", o.codFee, cur));
        c.add(costLine("total", "Total", o.total(), cur));
        return c;
    }

    private Map<String, Object> productBean(Order o, OrderLine l, Req r) {
        Prod p = st.product(l.productId);
        Opt opt = st.option(p, l.optionId);
        return map("productId", l.productId, "productOptionId", l.optionId, "productOptionName", l.optionName,
                "name", l.name, "image", st.image(l.image), "quantity", l.qty, "price", st.cv(l.price, o.currency),
                "special", st.cv(l.special, o.currency), "currencyUnits", o.currency, "is_gift", l.gift == 1,
                "flag", l.flash ? 1 : 0, "expiration_time", 0L, "product_quantity", opt == null ? 0 : Math.max(0, opt.quantity),
                "labels", new String[0]);
    }

    private Map<String, Object> detailInfo(Order o, Req r) {
        String cur = o.currency;
        Store.Address ad = o.address;
        Store.Country c = ad == null ? null : st.country(ad.countryId);
        Store.Area zone = ad == null ? null : st.area(ad.zoneId), city = ad == null ? null : st.area(ad.cityId);
        long deadline = o.createdAt + 86400;
        List<Object> products = new ArrayList<>();
        Map<Integer, List<Object>> byWarehouse = new LinkedHashMap<>();
        Map<Integer, Double> subByWarehouse = new LinkedHashMap<>();
        for (OrderLine l : o.lines) {
            Map<String, Object> b = productBean(o, l, r);
            products.add(b);
            byWarehouse.computeIfAbsent(l.warehouse, k -> new ArrayList<>()).add(b);
            subByWarehouse.merge(l.warehouse, l.price * l.qty, Double::sum);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> g : byWarehouse.entrySet()) {
            Store.Warehouse w = st.warehouse(g.getKey());
            double sub = subByWarehouse.get(g.getKey());
            double fee = sub == 0 || sub >= st.seed.settings.freeShipping ? 0 : st.seed.settings.shippingFee;
            groups.add(map("warehouseName", w.name, "warehouseIcon", st.image(w.icon), "warehouseId", w.id,
                    "shippingInfoUrl", s.url() + "/pages/shipping", "products", g.getValue(),
                    "costDetail", Arrays.asList(costLine("sub_total", "Subtotal", sub, cur), costLine("shipping", "Shipping", fee, cur))));
        }
        long left = o.status == 1 ? Math.max(0, deadline - System.currentTimeMillis() / 1000) : 0;
        return map("id", o.id, "orderSn", o.sn, "dateAdded", o.created, "status", STATUS[o.status], "orderStatusId", o.status,
                "theTimeCountdown", (int) left, "theTimeStampCountdown", (int) deadline,
                "firstname", o.account.displayName, "lastname", "", "telephone", o.phone != null ? o.phone : ad == null ? "" : ad.mobile,
                "currencyCode", cur, "currencyUnits", cur, "currencyValue", st.rate(cur),
                "is_comment", o.lines.stream().allMatch(l -> l.commented) ? 1 : 0, "paymentMethod", o.payment,
                "total", st.cv(o.total(), cur), "orderProductPriceTotalNum", st.cv(o.subtotal, cur),
                "shippingFirstName", ad == null ? "" : ad.firstName, "shippingLastName", ad == null ? "" : ad.lastName,
                "shippingCountry", c == null ? "" : c.name, "shippingZone", zone == null ? "" : zone.name,
                "shippingCity", city == null ? "" : city.name, "shippingAddress1", ad == null ? "" : ad.street,
                "shippingInfoUrl", s.url() + "/pages/shipping", "products", products, "orders", groups, "costDetail", costs(o));
    }

    private Object payInfo(Req r) {
        Order o = unpaid(r, r.i("order_id", 0));
        String cur = o.currency;
        boolean codOk = o.address != null && o.total() <= st.seed.settings.codMax;
        List<Object> payment = new ArrayList<>();
        for (String code : new String[]{"cod", "pp_standard", "credit_standard"}) {
            double fee = "cod".equals(code) ? st.seed.settings.codFee : 0;
            payment.add(map("code", code, "currencyUnits", cur, "cost", st.cv(fee, cur), "special", 0,
                    "commodityInspectionFee", 0, "businessTax", 0, "discountValue", "", "specialType", "",
                    "costAndSpecial", st.cv(fee, cur), "orderTotal", st.cv(o.total() + fee, cur),
                    "costAlert", "cod".equals(code) && !codOk ? codAlert(r) : "",
                    "isSelected", code.equals(o.paymentCode), "isValid", !"cod".equals(code) || codOk));
        }
        return map("orderInfo", detailInfo(o, r), "payment", payment, "rebate", map("description", ""),
                "useWallet", map("price", st.cv(o.walletAmt, cur)));
    }

    /** Newest first, 20 (or limit) a page from page 0; status "2" takes 3 in too. */
    private Object orderList(Req r) {
        Account a = r.acc();
        st.expireOrders();
        String status = r.p("order_status_id", "");
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.account != a) continue;
            String id = String.valueOf(o.status);
            if (status.isEmpty() || status.equals(id) || "2".equals(status) && o.status == 3) list.add(o);
        }
        Collections.reverse(list);
        int limit = Math.max(1, r.i("limit", 20));
        List<Object> out = new ArrayList<>();
        for (Order o : Catalog.page(list, Math.max(0, r.i("page", 0)) * limit, limit)) {
            List<Object> products = new ArrayList<>();
            for (OrderLine l : o.lines) {
                products.add(map("productId", l.productId, "productOptionId", l.optionId, "name", l.name,
                        "image", st.image(l.image), "productOptionName", l.optionName, "quantity", l.qty,
                        "price", st.cv(l.price, o.currency), "specialPrice", st.cv(l.special, o.currency),
                        "currencyUnits", o.currency, "flag", l.flash ? 1 : 0, "isGift", l.gift, "is_gift", l.gift == 1,
                        "labels", new String[0]));
            }
            Store.Warehouse w = st.warehouse(o.lines.isEmpty() ? 1 : o.lines.get(0).warehouse);
            out.add(map("orderId", o.id, "orderSn", o.sn, "status", STATUS[o.status], "orderStatusId", String.valueOf(o.status),
                    "addTime", o.created, "productNum", o.lines.stream().mapToInt(l -> l.qty).sum(), "currencyUnits", o.currency,
                    "totalPrice", st.cv(o.total(), o.currency), "is_comment", o.lines.stream().allMatch(l -> l.commented) ? 1 : 0,
                    "warehouseIcon", st.image(w.icon), "warehouseId", w.id, "products", products));
        }
        return map("total", list.size(), "orders", out);
    }

    private Object orderDetail(Req r) {
        Account a = r.acc();
        st.expireOrders();
        for (Order o : st.orders.values()) {
            if (o.account == a && o.sn.equals(r.p("order_sn"))) {
                return map("orderInfo", detailInfo(o, r), "rebateInfo", map("price", 0), "costDetail", costs(o));
            }
        }
        throw new ApiError(905, "This order does not exist");
    }

    private Object cancel(Req r) {
        Order o = order(r, r.i("order_id", 0));
        if (o.status != 1) throw new ApiError(906, "This order can no longer be cancelled");
        st.closeOrder(o, 7, r.p("cancel_reason", ""));
        s.log("ORDER " + o.sn + " cancelled: " + o.cancelReason);
        return null;
    }

    /** Puts the order's lines back in the cart; code 1 names the ones that could not go back. */
    private Object repurchase(Req r) {
        Account a = r.acc();
        Order o = null;
        for (Order x : st.orders.values()) if (x.account == a && x.sn.equals(r.p("orderSn"))) o = x;
        if (o == null) throw new ApiError(905, "This order does not exist");
        List<String> missing = new ArrayList<>();
        for (OrderLine l : o.lines) {
            if (l.gift == 1) continue;
            Prod p = st.product(l.productId);
            Opt opt = st.option(p, l.optionId);
            if (invalid(p, opt) != null) {
                missing.add(l.name);
                continue;
            }
            CartLine line = null;
            for (CartLine c : a.cart.values()) if (c.productId == l.productId && c.optionId == l.optionId && c.gift == 0) line = c;
            if (line == null) {
                line = new CartLine();
                line.id = st.newId();
                line.productId = l.productId;
                line.optionId = l.optionId;
                a.cart.put(line.id, line);
            }
            line.qty = Math.min(Math.min(50, opt.quantity), line.qty + l.qty);
            line.selected = true;
        }
        if (!missing.isEmpty()) throw new ApiError(1, "No longer available: " + String.join(", ", missing));
        return null;
    }

    private Object reviewable(Req r) {
        Order o = order(r, r.i("id", 0));
        List<Object> out = new ArrayList<>();
        for (OrderLine l : o.lines) {
            out.add(map("order_product_id", l.id, "product_id", l.productId, "name", l.name, "image", st.image(l.image),
                    "is_comment", l.commented ? 1 : 0));
        }
        return out;
    }

    /** Codes: 905 no such order line, 906 not delivered yet, 907 reviewed already, 908 score 1 to 5, 909 text under 5 characters. */
    private Object addComment(Req r) {
        Account a = r.acc();
        int lineId = r.i("order_product_id", 0);
        Order order = null;
        OrderLine line = null;
        for (Order o : st.orders.values()) {
            for (OrderLine l : o.lines) {
                if (o.account == a && l.id == lineId) {
                    order = o;
                    line = l;
                }
            }
        }
        if (line == null) throw new ApiError(905, "This order item does not exist");
        if (order.status != 6) throw new ApiError(906, "Items can be reviewed once delivered");
        if (line.commented) throw new ApiError(907, "You have already reviewed this item");
        int score = r.i("score", 0);
        if (score < 1 || score > 5) throw new ApiError(908, "Please give 1 to 5 stars");
        String content = r.p("content", "").trim();
        if (!content.isEmpty() && content.length() < 5) throw new ApiError(909, "Please write at least 5 characters");
        Store.Review rv = new Store.Review();
        rv.score = score;
        rv.content = content;
        rv.img = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(r.p("images", "[]"));
            if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) rv.img.add(i.getAsString());
        } catch (RuntimeException ignored) {
            rv.img.clear();
        }
        rv.labels = r.p("label_id", "");
        rv.account = a.id;
        rv.date = Store.now();
        st.product(line.productId).reviews.add(rv);
        line.commented = true;
        return null;
    }

    // ---- wallet ----

    private Object wallet(Req r) {
        Account a = r.acc();
        String cur = r.currency();
        List<Object> records = new ArrayList<>();
        for (Store.WalletRec w : Catalog.page(a.walletRecords, Math.max(0, r.i("page", 0)) * 20, 20)) {
            records.add(map("title", w.title, "desc", w.desc, "remark", w.desc, "currencyUnits", cur,
                    "price", st.cv(Math.abs(w.amount), cur), "priceSign", w.amount < 0 ? "-" : "+", "dateAdded", w.date,
                    "orderSn", w.orderSn == null ? "" : w.orderSn, "status", "Completed",
                    "color", w.amount < 0 ? "#E94B5A" : "#2BB673"));
        }
        return map("balance", st.cv(a.wallet, cur), "currencyUnits", cur, "explain", st.seed.settings.walletExplain,
                "record", records);
    }

    // ---- cash on delivery ----

    private Store.Country phoneCountry(String areaCode, String phone) {
        Store.Country c = st.countryByAreaCode(areaCode);
        if (c == null) throw new ApiError(904, "Please choose the country code");
        if (phone == null || !phone.matches(c.rulerString) || phone.length() != c.length) throw new ApiError(904, c.errorMessage);
        return c;
    }

    private Object codCheck(Req r) {
        Order o = unpaid(r, r.i("order_id", 0));
        Store.Country c = st.country(o.address == null ? r.country() : o.address.countryId);
        if (c == null) c = st.seed.countries.get(0);
        String phone = o.address == null ? "" : o.address.mobile;
        List<Object> codes = new ArrayList<>();
        for (Store.Country x : st.seed.countries) {
            codes.add(map("area_code", x.areaCode, "full_area_code", "+" + x.areaCode, "length", x.length,
                    "rulerString", x.rulerString, "errorMessage", x.errorMessage));
        }
        String cur = o.currency;
        return map("area_code", c.areaCode, "full_area_code", "+" + c.areaCode, "length", c.length, "rulerString", c.rulerString,
                "errorMessage", c.errorMessage, "phone_number", phone, "verified", o.account.verifiedPhones.contains(c.areaCode + phone),
                "cost", st.cv(st.seed.settings.codFee, cur), "orderTotal", st.cv(o.total(), cur),
                "total", st.cv(o.total() + st.seed.settings.codFee, cur), "currencyUnits", cur, "areaInfo", codes);
    }

    /** Succeeds only for a number this account has verified before (5010 otherwise). */
    private Object codCheckPhone(Req r) {
        Account a = r.acc();
        String phone = r.p("phone_number", ""), area = r.p("area_code", "").replace("+", "");
        if (!a.verifiedPhones.contains(area + phone)) throw new ApiError(5010, "This number is not verified yet");
        return null;
    }

    private Object codSendSms(Req r) {
        Order o = unpaid(r, r.i("order_id", 0));
        String phone = r.p("phone_number", ""), area = r.p("area_code", "").replace("+", "");
        phoneCountry(area, phone);
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        st.smsCodes.put(o.id + "|" + area + phone, code);
        s.log("SMS to +" + area + " " + phone + ": cash on delivery code " + code + " for order " + o.sn);
        s.lastCode = code;
        return null;
    }

    /** 5011 for a wrong code. */
    private Object codVerify(Req r) {
        Order o = unpaid(r, r.i("order_id", 0));
        String phone = r.p("phone_number", ""), area = r.p("area_code", "").replace("+", "");
        String code = st.smsCodes.get(o.id + "|" + area + phone);
        if (code == null || !code.equals(r.p("code", "").trim())) throw new ApiError(5011, "The code is wrong");
        st.smsCodes.remove(o.id + "|" + area + phone);
        o.account.verifiedPhones.add(area + phone);
        return null;
    }

    /** Confirms a cash-on-delivery order for a verified number: it is then being prepared. */
    private Object codFinish(Req r) {
        Order o = unpaid(r, r.i("order_id", 0));
        String phone = r.p("phone_number", ""), area = r.p("area_code", "").replace("+", "");
        phoneCountry(area, phone);
        if (!o.account.verifiedPhones.contains(area + phone)) throw new ApiError(5010, "This number is not verified yet");
        if (o.address == null || o.total() > st.seed.settings.codMax) throw new ApiError(907, codAlert(r));
        o.codFee = st.seed.settings.codFee;
        o.paymentCode = "cod";
        o.payment = title("cod");
        o.phone = "+" + area + " " + phone;
        o.status = 2;
        s.log("ORDER " + o.sn + " confirmed for cash on delivery, total " + o.total() + " SAR");
        return map("orderId", o.id, "order_id", o.id);
    }

    // ---- PayPal and card pages ----

    private Object prePayment(Req r, String method) {
        Order o = unpaid(r, r.i("order_id", 0));
        return map("redirectUrl", s.url() + "/pay/" + method + "?order_id=" + o.id);
    }

    /** The payment page asks the gateway and sends the app back to its scheme with the answer. */
    private Object paymentPage(Req r) {
        String method = r.path.substring(r.path.lastIndexOf('/') + 1);
        Order o = st.orders.get(r.i("order_id", 0));
        String status;
        if (o == null || o.status != 1) {
            status = "failed";
        } else {
            status = s.gateway.answer(method, o.id, st.cv(o.total(), o.currency), o.currency);
            if ("success".equals(status)) {
                o.paymentCode = "card".equals(method) ? "credit_standard" : "pp_standard";
                o.payment = title(o.paymentCode);
                o.status = 2;
                s.log("ORDER " + o.sn + " paid by " + o.payment);
            }
        }
        String back = "momshop://pay?orderID=" + (o == null ? 0 : o.id) + "&status=" + status;
        Raw raw = Raw.text("text/html; charset=utf-8", "<html><body><p>Payment " + status + "</p><a href=\"" + back
                + "\">Back to the shop</a><script>location.href='" + back + "';</script></body></html>");
        raw.status = 302;
        raw.headers.put("Location", back);
        return raw;
    }
}
