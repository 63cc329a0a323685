// Stand-in for the shop's server: the state it keeps in memory, seeded from seed.json.
package shopserver;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Catalogue, accounts and tokens, carts, orders, reviews and reminders. Money is kept in SAR and
 * converted per request with the seed's rate table.
 */
class Store {

    // ---- seed.json ----

    static class Seed {
        Map<String, Double> rates;
        Settings settings;
        List<Country> countries;
        List<Warehouse> warehouses;
        List<Category> categories;
        List<Brand> brands;
        List<Prod> products;
        FlashSale flashSale;
        Gift gift;
        List<CouponT> coupons;
        List<FaqGroup> faq;
        List<List<Label>> commentLabels;
        List<String> hotwords;
        Version version;
        List<SeedAccount> accounts;
    }

    static class Settings {
        String callUs;
        double shippingFee, freeShipping, codFee, codMax;
        String walletExplain, shippingDate, alert;
        List<Tier> tiers;
        List<String> serverGuarantee;
        List<String> paymentIcons;
    }

    static class Tier {
        int id;
        double min, max;
        String title;
    }

    static class Country {
        String id, name, code, areaCode, rulerString, errorMessage;
        int length;
        List<Area> zones;
    }

    static class Area {
        String id, name;
        List<Area> cities, districts;
    }

    static class Warehouse {
        int id;
        String name, icon, description;
    }

    static class Category {
        int id;
        String name, nameAr, image, bannerImage, bannerLink;
        List<Category> children;
    }

    static class Brand {
        int id;
        String name;
    }

    static class Prod {
        int id, category, brand, warehouse, sales, wishes;
        String name, nameAr, image, description, added, sizeImage;
        double price, special;
        boolean offSale;
        List<String> tags, images;
        List<Prop> properties;
        List<Opt> options;
        List<Attr> attributes;
        List<Review> reviews;
    }

    static class Prop {
        int id;
        String name, showType;
        List<Val> values;
    }

    static class Val {
        int id;
        String name, image, description;
    }

    static class Opt {
        int id, quantity;
        double price;
        String image;
        Map<String, Integer> props;
    }

    static class Attr {
        String name, text;
    }

    static class Review {
        float score;
        String content, date, labels;
        List<String> img;
        int account;
    }

    static class FlashSale {
        String title;
        List<Session> sessions;
    }

    static class Session {
        String title;
        int startHours, hours;
        List<FlashItem> items;
        transient long start, end;
    }

    static class FlashItem {
        int product, sold, reminders;
        double price;
    }

    static class Gift {
        double threshold;
        int hours;
        List<Integer> products;
        transient long end;
    }

    static class CouponT {
        int id, type, percent, days;
        String code, title, text;
        double total, min, maxOff;
        boolean show, register;
    }

    static class FaqGroup {
        int id;
        String name;
        List<Question> questions;
    }

    static class Question {
        int id;
        String title, description;
        boolean hot;
    }

    static class Label {
        int label_id;
        String label_name;
    }

    static class Version {
        String publishVersion, download_android, en_description, ar_description, description;
        int serverVersion_android, forceVersion_android, serverVersion_ios, forceVersion_ios;
    }

    static class SeedAccount {
        String email, password, displayName;
        double wallet;
        List<Integer> coupons, expiredCoupons, wishlist;
        List<SeedOrder> orders;
        Address address;
    }

    static class SeedOrder {
        int status;
        int[][] lines;
    }

    // ---- state ----

    static class Account {
        int id, gender;
        String email, password, displayName, headimgurl = "", dateAdded, device, social;
        boolean guest;
        double wallet;
        List<WalletRec> walletRecords = new ArrayList<>();
        Map<Integer, CartLine> cart = new LinkedHashMap<>();
        LinkedHashSet<Integer> wishlist = new LinkedHashSet<>();
        List<Address> addresses = new ArrayList<>();
        List<CouponInst> coupons = new ArrayList<>();
        Set<String> verifiedPhones = new HashSet<>();
        Set<String> reminders = new LinkedHashSet<>();
        String resetCode;
        boolean resetVerified;
    }

    static class WalletRec {
        String title, desc, date, orderSn;
        double amount;
    }

    static class CartLine {
        int id, productId, optionId, qty, gift;
        boolean selected = true;
    }

    static class Address {
        int id, isDefault;
        String firstName, lastName, countryId, zoneId, cityId, districtId, street, mobile, areaCode, addTime;
    }

    static class CouponInst {
        int id, tpl, usedOrder;
        long start, end;
    }

    static class Order {
        int id, status, couponInst;
        String sn, currency, paymentCode = "", payment = "", phone, cancelReason, created;
        long createdAt;
        Account account;
        Address address;
        List<OrderLine> lines = new ArrayList<>();
        double subtotal, shipping, couponAmt, walletAmt, codFee;

        double total() {
            return Math.max(0, subtotal + shipping - couponAmt - walletAmt + codFee);
        }
    }

    static class OrderLine {
        int id, productId, optionId, qty, gift, warehouse;
        double price, special;
        String name, image, optionName;
        boolean commented, flash;
    }

    final ShopServer server;
    Seed seed;
    final long startedAt = System.currentTimeMillis() / 1000;
    final Map<Integer, Prod> products = new LinkedHashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> pushDevices = new ArrayList<>();
    final Map<String, int[]> searchCursors = new HashMap<>();
    private int nextId = 1000;

    private Store(ShopServer server) {
        this.server = server;
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return date(System.currentTimeMillis() / 1000);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Reads the seed: -Dshopserver.seed, the class path, or stubs/shopserver/seed.json above the working directory. */
    static Store load(ShopServer server) {
        Store s = new Store(server);
        try (Reader in = openSeed()) {
            s.seed = ShopServer.GSON.fromJson(in, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        s.init();
        return s;
    }

    private static Reader openSeed() throws java.io.IOException {
        String prop = System.getProperty("shopserver.seed");
        if (prop != null) return Files.newBufferedReader(new File(prop).toPath(), StandardCharsets.UTF_8);
        InputStream res = Store.class.getResourceAsStream("seed.json");
        if (res != null) return new InputStreamReader(res, StandardCharsets.UTF_8);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/shopserver/seed.json");
            if (f.isFile()) return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
        }
        throw new java.io.FileNotFoundException("stubs/shopserver/seed.json (set -Dshopserver.seed)");
    }

    private void init() {
        for (Prod p : seed.products) {
            if (p.reviews == null) p.reviews = new ArrayList<>();
            products.put(p.id, p);
        }
        long hour = startedAt - startedAt % 3600;
        for (Session ss : seed.flashSale.sessions) {
            ss.start = hour + ss.startHours * 3600L;
            ss.end = ss.start + ss.hours * 3600L;
        }
        seed.gift.end = hour + seed.gift.hours * 3600L;
        for (SeedAccount sa : seed.accounts) {
            Account a = newAccount(sa.email, sa.password, sa.displayName, false);
            if (sa.wallet > 0) walletAdd(a, sa.wallet, "Welcome credit", "Credit from the shop", null);
            if (sa.coupons != null) for (int c : sa.coupons) grantCoupon(a, c);
            if (sa.expiredCoupons != null) {
                for (int c : sa.expiredCoupons) {
                    CouponInst ci = grantCoupon(a, c);
                    ci.start -= 40 * 86400L;
                    ci.end = startedAt - 86400L;
                }
            }
            if (sa.wishlist != null) a.wishlist.addAll(sa.wishlist);
            if (sa.address != null) {
                sa.address.id = newId();
                sa.address.isDefault = 1;
                sa.address.addTime = now();
                a.addresses.add(sa.address);
            }
            if (sa.orders != null) {
                for (SeedOrder so : sa.orders) {
                    Order o = newOrder(a, a.addresses.isEmpty() ? null : a.addresses.get(0), "SAR");
                    for (int[] l : so.lines) {
                        Prod p = product(l[0]);
                        o.lines.add(orderLine(p, option(p, l[1]), l[2], 0, regularPrice(p, option(p, l[1]))));
                    }
                    o.subtotal = o.lines.stream().mapToDouble(l -> l.price * l.qty).sum();
                    o.shipping = o.subtotal >= seed.settings.freeShipping ? 0 : seed.settings.shippingFee;
                    o.status = so.status;
                    o.paymentCode = "cod";
                    o.payment = "Cash On Delivery";
                }
            }
        }
    }

    // ---- accounts ----

    Account newAccount(String email, String password, String name, boolean guest) {
        Account a = new Account();
        a.id = newId();
        a.email = email;
        a.password = password;
        a.displayName = name;
        a.guest = guest;
        a.dateAdded = now();
        accounts.put(a.id, a);
        return a;
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (!a.guest && email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    String issueToken(Account a) {
        String t = newToken();
        tokens.put(t, a);
        return t;
    }

    void walletAdd(Account a, double amount, String title, String desc, String orderSn) {
        a.wallet = round2(a.wallet + amount);
        WalletRec w = new WalletRec();
        w.title = title;
        w.desc = desc;
        w.amount = amount;
        w.orderSn = orderSn;
        w.date = now();
        a.walletRecords.add(0, w);
    }

    CouponT couponT(int id) {
        for (CouponT c : seed.coupons) if (c.id == id) return c;
        return null;
    }

    CouponInst grantCoupon(Account a, int tpl) {
        CouponT t = couponT(tpl);
        CouponInst ci = new CouponInst();
        ci.id = newId();
        ci.tpl = tpl;
        ci.start = System.currentTimeMillis() / 1000;
        ci.end = ci.start + (t == null ? 30 : t.days) * 86400L;
        a.coupons.add(ci);
        return ci;
    }

    /** "unused", "used" or "expire". */
    static String couponState(CouponInst ci) {
        if (ci.usedOrder != 0) return "used";
        return ci.end < System.currentTimeMillis() / 1000 ? "expire" : "unused";
    }

    /** Amount off (SAR) a coupon gives on a subtotal, 0 when its threshold is not met. */
    double couponValue(CouponT t, double subtotal) {
        if (t == null || subtotal < t.min || subtotal <= 0) return 0;
        double off = t.type == 1 ? t.total : subtotal * t.percent / 100.0;
        if (t.type != 1 && t.maxOff > 0) off = Math.min(off, t.maxOff);
        return round2(Math.min(off, subtotal));
    }

    // ---- catalogue ----

    Prod product(int id) {
        return products.get(id);
    }

    Opt option(Prod p, int optionId) {
        if (p == null) return null;
        for (Opt o : p.options) if (o.id == optionId) return o;
        return null;
    }

    int stock(Prod p) {
        int n = 0;
        for (Opt o : p.options) n += Math.max(0, o.quantity);
        return n;
    }

    /** The names of an option's values, e.g. "Red M". */
    String optionName(Prod p, Opt o) {
        if (o == null || o.props == null) return "";
        StringBuilder b = new StringBuilder();
        for (Prop pr : p.properties) {
            Integer v = o.props.get(String.valueOf(pr.id));
            if (v == null) continue;
            for (Val val : pr.values) {
                if (val.id == v) b.append(b.length() == 0 ? "" : " ").append(val.name);
            }
        }
        return b.toString();
    }

    double regularPrice(Prod p, Opt o) {
        return o != null && o.price > 0 ? o.price : p.price;
    }

    /** The running flash-sale item of a product, or null. */
    FlashItem flashNow(Prod p) {
        Session s = session(p.id, 0, true);
        if (s == null) return null;
        for (FlashItem fi : s.items) if (fi.product == p.id) return fi;
        return null;
    }

    /** The session of a product: the one starting at startTime if given, else the running one, else (unless runningOnly) the next. */
    Session session(int productId, long startTime, boolean runningOnly) {
        long now = System.currentTimeMillis() / 1000;
        Session running = null, next = null;
        for (Session s : seed.flashSale.sessions) {
            boolean has = false;
            for (FlashItem fi : s.items) has |= fi.product == productId;
            if (!has || s.end <= now) continue;
            if (startTime > 0 && s.start == startTime && !(runningOnly && s.start > now)) return s;
            if (s.start <= now) running = s;
            else if (next == null || s.start < next.start) next = s;
        }
        return running != null || runningOnly ? running : next;
    }

    /** What one unit costs now: the flash price while its session runs, else the option's price. */
    double unitPrice(Prod p, Opt o) {
        FlashItem fi = flashNow(p);
        return fi != null ? fi.price : regularPrice(p, o);
    }

    /** The struck-through original price. */
    double originalPrice(Prod p, Opt o) {
        return p.special > 0 ? p.special : regularPrice(p, o);
    }

    static int discount(double price, double original) {
        return original > price && original > 0 ? (int) Math.round((original - price) * 100 / original) : 0;
    }

    Warehouse warehouse(int id) {
        for (Warehouse w : seed.warehouses) if (w.id == id) return w;
        return seed.warehouses.get(0);
    }

    Category category(int id) {
        return find(seed.categories, id);
    }

    private static Category find(List<Category> list, int id) {
        if (list == null) return null;
        for (Category c : list) {
            if (c.id == id) return c;
            Category k = find(c.children, id);
            if (k != null) return k;
        }
        return null;
    }

    /** The category and every category below it. */
    Set<Integer> categoryIds(int id) {
        Set<Integer> ids = new HashSet<>();
        collect(category(id), ids);
        return ids;
    }

    private static void collect(Category c, Set<Integer> ids) {
        if (c == null) return;
        ids.add(c.id);
        if (c.children != null) for (Category k : c.children) collect(k, ids);
    }

    int wishTotal(Prod p) {
        int n = p.wishes;
        for (Account a : accounts.values()) if (a.wishlist.contains(p.id)) n++;
        return n;
    }

    // ---- orders ----

    Order newOrder(Account a, Address address, String currency) {
        Order o = new Order();
        o.id = newId();
        o.sn = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.account = a;
        o.address = address;
        o.currency = currency;
        o.createdAt = System.currentTimeMillis() / 1000;
        o.created = now();
        o.status = 1;
        orders.put(o.id, o);
        return o;
    }

    OrderLine orderLine(Prod p, Opt o, int qty, int gift, double price) {
        OrderLine l = new OrderLine();
        l.id = newId();
        l.productId = p.id;
        l.optionId = o == null ? 0 : o.id;
        l.qty = qty;
        l.gift = gift;
        l.price = price;
        l.special = originalPrice(p, o);
        l.name = p.name;
        l.image = o != null && o.image != null ? o.image : p.image;
        l.optionName = optionName(p, o);
        l.warehouse = p.warehouse;
        return l;
    }

    /** Unpaid orders past their 24 hours are closed, and their stock, coupon and wallet given back. */
    void expireOrders() {
        long now = System.currentTimeMillis() / 1000;
        for (Order o : orders.values()) {
            if (o.status == 1 && o.createdAt + 86400 <= now) closeOrder(o, 7, "Payment time ran out");
        }
    }

    void closeOrder(Order o, int status, String reason) {
        o.status = status;
        o.cancelReason = reason;
        for (OrderLine l : o.lines) {
            Opt opt = option(product(l.productId), l.optionId);
            if (opt != null) opt.quantity += l.qty;
        }
        for (CouponInst ci : o.account.coupons) if (ci.usedOrder == o.id) ci.usedOrder = 0;
        if (o.walletAmt > 0) walletAdd(o.account, o.walletAmt, "Refund", "Order " + o.sn + " cancelled", o.sn);
    }

    // ---- money ----

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    double rate(String currency) {
        Double r = seed.rates.get(currency);
        return r == null ? 1.0 : r;
    }

    /** SAR to the request's currency. */
    double cv(double sar, String currency) {
        return round2(sar * rate(currency));
    }

    Country country(String id) {
        for (Country c : seed.countries) if (c.id.equals(id)) return c;
        return null;
    }

    Country countryByAreaCode(String areaCode) {
        String code = areaCode == null ? "" : areaCode.replace("+", "").trim();
        for (Country c : seed.countries) if (c.areaCode.equals(code)) return c;
        return null;
    }

    /** An area (zone, city or district) anywhere below the countries, or null. */
    Area area(String id) {
        if (id == null) return null;
        for (Country c : seed.countries) {
            for (Area z : c.zones) {
                if (z.id.equals(id)) return z;
                for (Area city : z.cities) {
                    if (city.id.equals(id)) return city;
                    if (city.districts != null) for (Area d : city.districts) if (d.id.equals(id)) return d;
                }
            }
        }
        return null;
    }

    String image(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return server.url() + "/" + path;
    }
}
