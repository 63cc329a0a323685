// Stand-in for the shop's server: home feed, categories, products, search, flash sale, FAQ, wishlist.
package shopserver;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.Store.Account;
import shopserver.Store.FlashItem;
import shopserver.Store.Opt;
import shopserver.Store.Prod;
import shopserver.Store.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static shopserver.ShopServer.map;

/**
 * Catalogue answers, computed from the seed's products and the caller's account (wishes, cart,
 * reminders) in the caller's language and currency.
 */
class Catalog {
    private final ShopServer s;
    private final Store st;

    Catalog(ShopServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.route("/api", this::home);
        s.route("/api/category_label", this::categories);
        s.route("/api/product/category", this::productList);
        s.route("/api/product", r -> detail(r, r.i("id", 0), r.i("startTime", 0)));
        s.route("/api/product/productOptionDetail", r -> detail(r, r.i("product_id", 0), 0));
        s.route("/api/product/guessYouLove", this::guessYouLove);
        s.route("/api/product/commentlist", this::comments);
        s.route("/api/comment/getstarlabel", r -> st.seed.commentLabels);
        s.route("/search/hotwords", r -> Raw.json(st.seed.hotwords));
        s.route("/ec/search", this::search);
        s.route("/api/flash_sale", r -> flashSale(r, r.i("activity_title_type", 0), r.i("page", 0)));
        s.route("/api/gift/activity", this::gifts);
        s.route("/api/free_shipping/list", this::freeShipping);
        s.route("/api/question/common", this::faq);
        s.route("/api/question/list", this::questions);
        s.route("/api/question/detail", this::question);
        s.route("/api/wishlist", this::wishlist);
        s.route("/api/wishlist/addOrDel", this::toggleWish);
        s.route("/api/remind_list", this::remindList);
        s.route("/api/add_remind", this::addRemind);
        s.route("/api/cancel_remind", this::cancelRemind);
        s.route("/pages/*", r -> Raw.text("text/html; charset=utf-8",
                "<html><body><h3>" + r.path.substring(7) + "</h3><p>Shop information page.</p></body></html>"));
    }

    // ---- shared pieces ----

    String name(Prod p, Req r) {
        return "3".equals(r.lang()) && p.nameAr != null ? p.nameAr : p.name;
    }

    /** The cheapest option, which lists show. */
    Opt cheapest(Prod p) {
        Opt best = null;
        for (Opt o : p.options) if (best == null || st.regularPrice(p, o) < st.regularPrice(p, best)) best = o;
        return best;
    }

    boolean wished(Req r, Prod p) {
        return r.account != null && r.account.wishlist.contains(p.id);
    }

    List<Prod> onSale() {
        return st.products.values().stream().filter(p -> !p.offSale).collect(Collectors.toList());
    }

    /** The category Product bean (lists and search). */
    Map<String, Object> listItem(Prod p, Req r) {
        Opt o = cheapest(p);
        double price = st.unitPrice(p, o), special = st.originalPrice(p, o);
        Store.Warehouse w = st.warehouse(p.warehouse);
        return map("product_id", p.id, "name", name(p, r), "price", st.cv(price, r.currency()),
                "special", st.cv(special, r.currency()), "discount", Store.discount(price, special),
                "image_cover", st.image(p.image), "image_cover_middle", st.image(p.image), "wish_quantity", st.wishTotal(p),
                "is_wish", wished(r, p), "currency_units", r.currency(), "warehouseName", w.name,
                "warehouseIcon", st.image(w.icon), "is_stock", st.stock(p) > 0 && !p.offSale, "nameTag", nameTag(p, r),
                "flag", st.flashNow(p) != null ? 1 : 0, "isBiggestSale", 0);
    }

    /** The CommodityRecommendBean (recommendation grids). */
    Map<String, Object> recommendItem(Prod p, Req r) {
        Opt o = cheapest(p);
        double price = st.unitPrice(p, o), special = st.originalPrice(p, o);
        return map("product_id", p.id, "image", st.image(p.image), "name", name(p, r), "sales_total", p.sales,
                "is_wish", wished(r, p), "status", p.offSale || st.stock(p) == 0 ? 0 : 1, "viewed", 0,
                "wishlist_total", st.wishTotal(p), "quantity", st.stock(p), "price", st.cv(price, r.currency()),
                "special", st.cv(special, r.currency()), "discount", Store.discount(price, special),
                "flag", st.flashNow(p) != null ? 1 : 0, "totalPrice", st.cv(price, r.currency()),
                "currency_units", r.currency(), "nameTag", nameTag(p, r));
    }

    /** The HomeItem of a product tile. */
    Map<String, Object> homeItem(Prod p, Req r, String link) {
        Opt o = cheapest(p);
        double price = st.unitPrice(p, o), special = st.originalPrice(p, o);
        return map("image", st.image(p.image), "title", name(p, r), "link", link, "productId", p.id,
                "flag", st.flashNow(p) != null ? 1 : 0, "currency_units", r.currency(),
                "discount", Store.discount(price, special), "price", st.cv(price, r.currency()),
                "marking_price", st.cv(special, r.currency()), "special", st.cv(special, r.currency()),
                "min_price", st.cv(price, r.currency()), "isWish", wished(r, p), "wishlistTotal", st.wishTotal(p),
                "nameTag", nameTag(p, r));
    }

    static List<String> tags(Prod p) {
        return p.tags == null ? new ArrayList<>() : p.tags;
    }

    /** The tag row the app shows in place of the name: the tags, then the name. */
    List<String> nameTag(Prod p, Req r) {
        List<String> row = new ArrayList<>(tags(p));
        row.add(name(p, r));
        return row;
    }

    static <T> List<T> page(List<T> all, int from, int size) {
        if (from < 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- home and categories ----

    private Object home(Req r) {
        int page = Math.max(0, r.i("page", 0));
        List<Prod> all = onSale();
        all.sort(Comparator.comparingInt((Prod p) -> -p.sales));
        List<Object> modules = new ArrayList<>();
        List<Object> likes = new ArrayList<>();
        for (Prod p : page(all, page * 10, 10)) likes.add(homeItem(p, r, "momshop://product/" + p.id));
        if (page == 0) {
            List<Object> banners = new ArrayList<>();
            banners.add(map("image", st.image("img/banner-flash.png"), "title", st.seed.flashSale.title, "link", "momshop://flash_sale"));
            for (Store.Category c : st.seed.categories) {
                banners.add(map("image", st.image(c.bannerImage), "title", c.name,
                        "link", "momshop://category?id=" + c.id + "&title=" + c.name));
            }
            banners.add(map("image", st.image("img/banner-gift.png"), "title", "Free gift", "link", "momshop://gift"));
            modules.add(module(0, "", "", "", banners, 0));
            Session running = runningSession();
            if (running != null) {
                List<Object> items = new ArrayList<>();
                for (FlashItem fi : running.items) {
                    Map<String, Object> it = homeItem(st.product(fi.product), r, "momshop://flashsale?id=" + fi.product);
                    items.add(it);
                }
                modules.add(module(4, st.seed.flashSale.title, "img/title-flash.png", "momshop://flash_sale", items, running.end));
            }
            for (Store.Category c : st.seed.categories) {
                Set<Integer> ids = st.categoryIds(c.id);
                List<Object> items = all.stream().filter(p -> ids.contains(p.category)).limit(8)
                        .map(p -> homeItem(p, r, "momshop://product/" + p.id)).collect(Collectors.toList());
                if (items.isEmpty()) continue;
                modules.add(module(20, c.name, c.image, "momshop://category?id=" + c.id + "&title=" + c.name, items, 0));
            }
            List<Prod> newest = new ArrayList<>(all);
            newest.sort(Comparator.comparing((Prod p) -> p.added).reversed());
            List<Object> newBest = new ArrayList<>();
            newBest.add(map("image", st.image("img/new-in.png"), "title", "New in", "link", "momshop://category?id="
                    + st.seed.categories.get(0).id + "&title=New", "productItem", pictures(newest)));
            newBest.add(map("image", st.image("img/best-sellers.png"), "title", "Best sellers", "link", "momshop://category?id="
                    + st.seed.categories.get(0).id + "&title=Best", "productItem", pictures(all)));
            modules.add(module(28, "", "", "", newBest, 0));
        }
        if (!likes.isEmpty()) modules.add(module(23, "You may also like", "img/title-like.png", "", likes, 0));
        return modules;
    }

    private List<Object> pictures(List<Prod> ps) {
        List<Object> out = new ArrayList<>();
        for (Prod p : page(ps, 0, 2)) out.add(map("productImage", st.image(p.image)));
        return out;
    }

    private Map<String, Object> module(int type, String title, String img, String link, List<Object> content, long refresh) {
        return map("module_type", type, "recommend_id", String.valueOf(type), "background_color", "#FFFFFF",
                "refresh_time", refresh, "new_user_get_gift", 0, "register_coupon_is_valid", 1,
                "module", map("header", map("header_title", title, "img", st.image(img), "link", link), "content", content));
    }

    Session runningSession() {
        long now = System.currentTimeMillis() / 1000;
        for (Session ss : st.seed.flashSale.sessions) if (ss.start <= now && now < ss.end) return ss;
        return null;
    }

    private Object categories(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Category c : st.seed.categories) out.add(category(c, r));
        return out;
    }

    private Map<String, Object> category(Store.Category c, Req r) {
        List<Object> kids = new ArrayList<>();
        if (c.children != null) for (Store.Category k : c.children) kids.add(category(k, r));
        return map("categoryId", c.id, "name", "3".equals(r.lang()) && c.nameAr != null ? c.nameAr : c.name,
                "image", st.image(c.image), "children", kids,
                "banner_image", c.bannerImage == null ? null : map("image", st.image(c.bannerImage), "banner_jump", c.bannerLink));
    }

    /** 20 a page from page 1; sort 0 recommended, 1 newest, 2 price high-low, 3 price low-high, 4 best selling. */
    private Object productList(Req r) {
        int page = Math.max(1, r.i("page", 1));
        Set<Integer> ids = st.categoryIds(r.i("id", 0));
        int brand = r.i("brand_ids", 0);
        List<Prod> inCategory = onSale().stream().filter(p -> ids.contains(p.category)).collect(Collectors.toList());
        List<Prod> list = inCategory.stream().filter(p -> brand == 0 || p.brand == brand).collect(Collectors.toList());
        sort(list, r.i("sort", 0), r);
        String pin = r.p("productId", "");
        if (!pin.isEmpty()) {
            for (Prod p : new ArrayList<>(list)) {
                if (String.valueOf(p.id).equals(pin)) {
                    list.remove(p);
                    list.add(0, p);
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (Prod p : page(list, (page - 1) * 20, 20)) items.add(listItem(p, r));
        List<Object> brands = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (Prod p : inCategory) seen.add(p.brand);
        for (Store.Brand b : st.seed.brands) if (seen.contains(b.id)) brands.add(map("brand_id", b.id, "name", b.name));
        return map("brandList", brands, "notice", "Free shipping on orders over",
                "freight", money(st.seed.settings.freeShipping, r), "productList", items);
    }

    String money(double sar, Req r) {
        return r.currency() + " " + String.format(Locale.ROOT, "%.2f", st.cv(sar, r.currency()));
    }

    private void sort(List<Prod> list, int sort, Req r) {
        Comparator<Prod> price = Comparator.comparingDouble(p -> st.unitPrice(p, cheapest(p)));
        switch (sort) {
            case 1:
                list.sort(Comparator.comparing((Prod p) -> p.added).reversed());
                break;
            case 2:
                list.sort(price.reversed());
                break;
            case 3:
                list.sort(price);
                break;
            case 4:
                list.sort(Comparator.comparingInt((Prod p) -> -p.sales));
                break;
            default:
                break;
        }
    }

    // ---- product detail ----

    private Object detail(Req r, int id, long startTime) {
        Prod p = st.product(id);
        if (p == null) throw new ApiError(4004, "This product is no longer available");
        Account a = r.account;
        int cartQty = 0, inCart = 0;
        if (a != null) {
            for (Store.CartLine l : a.cart.values()) {
                cartQty += l.qty;
                if (l.productId == id) inCart += l.qty;
            }
        }
        String cur = r.currency();
        double min = Double.MAX_VALUE, max = 0;
        List<Object> options = new ArrayList<>();
        for (Opt o : p.options) {
            double price = st.unitPrice(p, o);
            min = Math.min(min, price);
            max = Math.max(max, price);
            options.add(map("productOptionId", o.id, "quantity", Math.max(0, o.quantity), "price", st.cv(price, cur),
                    "discount", Store.discount(price, st.originalPrice(p, o)),
                    "image", st.image(o.image != null ? o.image : p.image), "props", o.props));
        }
        List<Object> props = new ArrayList<>();
        for (Store.Prop pr : p.properties) {
            List<Object> values = new ArrayList<>();
            for (Store.Val v : pr.values) {
                values.add(map("valueId", v.id, "valueName", v.name, "image", v.image == null ? "" : st.image(v.image),
                        "imageMax", st.image(v.image != null ? v.image : p.image), "description", v.description == null ? "" : v.description));
            }
            props.add(map("propertyId", pr.id, "propertyName", pr.name, "showType", pr.showType == null ? "text" : pr.showType,
                    "linkUrl", p.sizeImage != null && "Size".equals(pr.name) ? st.image(p.sizeImage) : "",
                    "linkName", p.sizeImage != null && "Size".equals(pr.name) ? "Size guide" : "", "values", values));
        }
        double special = st.originalPrice(p, cheapest(p));
        List<String> images = new ArrayList<>();
        images.add(st.image(p.image));
        if (p.images != null) for (String img : p.images) images.add(st.image(img));
        List<Object> attributes = new ArrayList<>();
        if (p.attributes != null) for (Store.Attr at : p.attributes) attributes.add(map("name", at.name, "text", at.text));
        float rating = 0;
        for (Store.Review rv : p.reviews) rating += rv.score;
        Session ss = st.session(id, startTime, false);
        Map<String, Object> flash = null;
        if (ss != null) {
            FlashItem fi = null;
            for (FlashItem x : ss.items) if (x.product == id) fi = x;
            long now = System.currentTimeMillis() / 1000;
            flash = map("startTime", (int) ss.start, "endTime", (int) ss.end, "type", "normal", "sold", fi.sold,
                    "status", ss.start <= now ? 1 : 2, "isRemind", a != null && a.reminders.contains(id + ":" + ss.start));
        }
        Store.Warehouse w = st.warehouse(p.warehouse);
        Store.Country c = st.country(r.country());
        Store.Settings set = st.seed.settings;
        List<Object> dist = new ArrayList<>();
        dist.add(map("imag_url", st.image(w.icon), "title", w.name));
        return map("product_id", p.id, "name", name(p, r), "description", p.description, "currency_units", cur,
                "price", st.cv(min, cur), "maxPrice", st.cv(max, cur), "special", st.cv(special, cur),
                "save_price", st.cv(Math.max(0, special - min), cur), "discount", Store.discount(min, special),
                "quantity", st.stock(p), "is_stock", st.stock(p) > 0, "isOffSale", !p.offSale, "is_wish", wished(r, p),
                "wishQuantity", st.wishTotal(p), "cartQuantity", inCart, "optionalQuantity", cartQty, "isGift", 0,
                "flag", flash != null ? 1 : 0, "flashSale", flash, "isBiggestSale", 0,
                "rating", p.reviews.isEmpty() ? 0 : rating / p.reviews.size(), "activity_tip", "", "saleActivity", null,
                "freightPrice", st.cv(set.shippingFee, cur), "image_cover", st.image(p.image),
                "image_cover_max", st.image(p.image), "sizeImage", p.sizeImage == null ? "" : st.image(p.sizeImage),
                "images", images, "images_max", images, "nameTag", nameTag(p, r), "attributes", attributes,
                "properties", props, "productOptions", options, "serverGuarantee", set.serverGuarantee,
                "barrageInfo", barrage(p),
                "shippingInfo", map("country", c == null ? "" : c.name, "date", set.shippingDate,
                        "valueCost", money(set.shippingFee, r), "freeCost", st.cv(set.freeShipping, cur),
                        "cost", st.cv(set.shippingFee, cur), "costExplain", st.cv(set.freeShipping, cur),
                        "url", s.url() + "/pages/shipping", "warehouseDescription", w.description, "distributionMap", dist));
    }

    /** Who bought this lately, from the orders held. */
    private List<String> barrage(Prod p) {
        List<String> out = new ArrayList<>();
        for (Store.Order o : st.orders.values()) {
            if (out.size() >= 5 || o.status == 7) continue;
            for (Store.OrderLine l : o.lines) {
                if (l.productId == p.id) {
                    String who = o.account.displayName == null ? "A customer" : o.account.displayName;
                    out.add(who + " bought this on " + o.created.substring(0, 10));
                    break;
                }
            }
        }
        return out;
    }

    /** Three forms: product_id (similar products), offset/limit (a page), none (for this account). */
    private Object guessYouLove(Req r) {
        List<Prod> all = onSale();
        all.sort(Comparator.comparingInt((Prod p) -> -p.sales));
        List<Prod> picked;
        int pid = r.i("product_id", 0);
        if (pid > 0) {
            Prod base = st.product(pid);
            List<Prod> same = new ArrayList<>();
            for (Prod p : all) if (p.id != pid && base != null && p.category == base.category) same.add(p);
            for (Prod p : all) if (p.id != pid && !same.contains(p)) same.add(p);
            picked = page(same, 0, 10);
        } else if (r.p("offset") != null || r.p("limit") != null) {
            picked = page(all, r.i("offset", 0), r.i("limit", 20));
        } else {
            Set<Integer> inCart = new LinkedHashSet<>();
            if (r.account != null) for (Store.CartLine l : r.account.cart.values()) inCart.add(l.productId);
            picked = page(all.stream().filter(p -> !inCart.contains(p.id)).collect(Collectors.toList()), 0, 20);
        }
        List<Object> out = new ArrayList<>();
        for (Prod p : picked) out.add(recommendItem(p, r));
        return out;
    }

    /** status all, good (4 stars and up) or pic (with photos); pages of limit from page 0. */
    private Object comments(Req r) {
        Prod p = st.product(r.i("id", 0));
        if (p == null) throw new ApiError(4004, "This product is no longer available");
        String status = r.p("status", "all");
        int good = 0, pic = 0;
        float sum = 0;
        List<Store.Review> list = new ArrayList<>();
        for (int i = p.reviews.size() - 1; i >= 0; i--) {
            Store.Review rv = p.reviews.get(i);
            boolean hasPic = rv.img != null && !rv.img.isEmpty();
            sum += rv.score;
            if (rv.score >= 4) good++;
            if (hasPic) pic++;
            if ("good".equals(status) && rv.score < 4 || "pic".equals(status) && !hasPic) continue;
            list.add(rv);
        }
        int limit = Math.max(1, r.i("limit", 20));
        List<Object> out = new ArrayList<>();
        for (Store.Review rv : page(list, r.i("page", 0) * limit, limit)) {
            List<String> img = new ArrayList<>();
            if (rv.img != null) for (String i : rv.img) img.add(st.image(i));
            out.add(map("score", rv.score, "content", rv.content, "img", img));
        }
        float score = p.reviews.isEmpty() ? 0 : Math.round(sum / p.reviews.size() * 10) / 10f;
        return map("total", p.reviews.size(), "good_total", good, "pic_total", pic, "status", status,
                "score", score, "title", name(p, r), "comment", out);
    }

    /** isStart 1 starts a search for this device; 0 goes on where it stopped. 20 a page. */
    private Object search(Req r) {
        String kword = r.p("kword", "").trim().toLowerCase(Locale.ROOT);
        String sortBy = r.p("sortBy", "default");
        String key = r.p("devid", "") + "|" + kword + "|" + sortBy;
        int[] cursor = st.searchCursors.get(key);
        if (cursor == null || r.i("isStart", 1) == 1) {
            cursor = new int[]{0, st.newId()};
            st.searchCursors.put(key, cursor);
        }
        if (r.p("money") != null && r.header("currencycode") == null) r.headers.put("currencycode", r.p("money"));
        List<Prod> found = new ArrayList<>();
        for (Prod p : onSale()) if (!kword.isEmpty() && matches(p, kword)) found.add(p);
        switch (sortBy) {
            case "new":
                sort(found, 1, r);
                break;
            case "priceAsc":
                sort(found, 3, r);
                break;
            case "priceDesc":
                sort(found, 2, r);
                break;
            case "saleNum":
                sort(found, 4, r);
                break;
            default:
                break;
        }
        List<Object> data = new ArrayList<>();
        for (Prod p : page(found, cursor[0], 20)) data.add(listItem(p, r));
        cursor[0] += data.size();
        return Raw.json(map("status", 0, "has_more", cursor[0] < found.size(), "searchId", String.valueOf(cursor[1]), "data", data));
    }

    private boolean matches(Prod p, String kword) {
        StringBuilder text = new StringBuilder(p.name).append(' ').append(p.nameAr == null ? "" : p.nameAr);
        Store.Category c = st.category(p.category);
        if (c != null) text.append(' ').append(c.name);
        for (Store.Brand b : st.seed.brands) if (b.id == p.brand) text.append(' ').append(b.name);
        for (String t : tags(p)) text.append(' ').append(t);
        String hay = text.toString().toLowerCase(Locale.ROOT);
        for (String word : kword.split("\\s+")) if (!hay.contains(word)) return false;
        return true;
    }

    // ---- flash sale and reminders ----

    /** Sessions not over yet, earliest first: the tabs. */
    List<Session> tabs() {
        long now = System.currentTimeMillis() / 1000;
        List<Session> out = new ArrayList<>();
        for (Session ss : st.seed.flashSale.sessions) if (ss.end > now) out.add(ss);
        out.sort(Comparator.comparingLong(ss -> ss.start));
        return out;
    }

    Map<String, Object> flashItem(Session ss, FlashItem fi, Req r) {
        Prod p = st.product(fi.product);
        long now = System.currentTimeMillis() / 1000;
        int stock = st.stock(p);
        Store.Warehouse w = st.warehouse(p.warehouse);
        double special = st.originalPrice(p, cheapest(p));
        return map("productId", p.id, "name", name(p, r), "imageCover", st.image(p.image), "currencyUnits", r.currency(),
                "price", st.cv(fi.price, r.currency()), "special", st.cv(special, r.currency()),
                "discount", Store.discount(fi.price, special), "startTimestamp", (int) ss.start, "endTimestamp", (int) ss.end,
                "buttonType", ss.start <= now ? 0 : 1, "isStock", stock > 0 && !p.offSale, "saleQuantity", fi.sold,
                "salePercentage", fi.sold + stock == 0 ? 1f : (float) fi.sold / (fi.sold + stock),
                "isRemind", r.account != null && r.account.reminders.contains(p.id + ":" + ss.start),
                "remindNumber", fi.reminders, "hiddenText", p.offSale ? "Off the shelf" : "",
                "warehouseIcon", st.image(w.icon), "warehouseName", w.name);
    }

    private Object flashSale(Req r, int tab, int page) {
        List<Session> tabs = tabs();
        long now = System.currentTimeMillis() / 1000;
        List<Object> titles = new ArrayList<>();
        SimpleDateFormat hm = new SimpleDateFormat("MM-dd HH:mm");
        for (Session ss : tabs) {
            titles.add(map("time", hm.format(new Date(ss.start * 1000)), "title", ss.start <= now ? "On now" : ss.title));
        }
        List<Object> items = new ArrayList<>();
        Session ss = tab >= 0 && tab < tabs.size() ? tabs.get(tab) : null;
        if (ss != null) for (FlashItem fi : page(ss.items, Math.max(0, page) * 20, 20)) items.add(flashItem(ss, fi, r));
        int reminders = r.account == null ? 0 : r.account.reminders.size();
        return map("activityTime", ss == null ? 0L : ss.start <= now ? ss.end : ss.start, "remindInfoNum", reminders,
                "activityTitle", titles, "dataContent", items);
    }

    private FlashItem flashItem(Session ss, int productId) {
        if (ss == null) return null;
        for (FlashItem fi : ss.items) if (fi.product == productId) return fi;
        return null;
    }

    private Object addRemind(Req r) {
        Account a = r.acc();
        int pid = r.i("product_id", 0);
        Session ss = st.session(pid, r.i("startTimestamp", 0), false);
        FlashItem fi = flashItem(ss, pid);
        if (fi == null || ss.start != r.i("startTimestamp", 0)) throw new ApiError(905, "This sale is not on the list");
        if (ss.start <= System.currentTimeMillis() / 1000) throw new ApiError(906, "This sale has already started");
        if (a.reminders.add(pid + ":" + ss.start)) fi.reminders++;
        return null;
    }

    private Object cancelRemind(Req r) {
        Account a = r.acc();
        int pid = r.i("product_id", 0);
        Session ss = st.session(pid, r.i("startTimestamp", 0), false);
        FlashItem fi = flashItem(ss, pid);
        if (fi == null) throw new ApiError(905, "This sale is not on the list");
        if (a.reminders.remove(pid + ":" + ss.start)) fi.reminders = Math.max(0, fi.reminders - 1);
        return flashSale(r, tabs().indexOf(ss), 0);
    }

    private Object remindList(Req r) {
        Account a = r.acc();
        List<Object> groups = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
        for (Session ss : tabs()) {
            List<Object> content = new ArrayList<>();
            for (FlashItem fi : ss.items) if (a.reminders.contains(fi.product + ":" + ss.start)) content.add(flashItem(ss, fi, r));
            if (!content.isEmpty()) {
                groups.add(map("header", map("time", f.format(new Date(ss.start * 1000)), "title", ss.title), "content", content));
            }
        }
        List<Object> sale = new ArrayList<>();
        Session running = runningSession();
        if (running != null) for (FlashItem fi : running.items) sale.add(flashItem(running, fi, r));
        return map("alert", st.seed.settings.alert, "remindData", groups, "saleData", sale);
    }

    // ---- free gift and free shipping ----

    private Object gifts(Req r) {
        Account a = r.account;
        boolean bought = false, inCart = false;
        if (a != null) {
            for (Store.Order o : st.orders.values()) {
                if (o.account == a && o.status != 7) for (Store.OrderLine l : o.lines) bought |= l.gift == 1;
            }
            for (Store.CartLine l : a.cart.values()) inCart |= l.gift == 1;
        }
        List<Object> gifts = new ArrayList<>();
        for (int id : st.seed.gift.products) {
            Prod p = st.product(id);
            gifts.add(map("product_id", p.id, "image", st.image(p.image), "currency_units", r.currency(),
                    "price", st.cv(st.regularPrice(p, cheapest(p)), r.currency()),
                    "min_price", st.cv(st.seed.gift.threshold, r.currency()), "quantity", st.stock(p)));
        }
        List<Object> recommends = new ArrayList<>();
        List<Prod> all = onSale();
        all.sort(Comparator.comparingInt((Prod p) -> -p.sales));
        for (Prod p : page(all, 0, 20)) recommends.add(recommendItem(p, r));
        return map("is_buy_gift", bought, "has_cart_gift", inCart, "gifts", gifts, "recommends", recommends);
    }

    /** Products by price range, 20 a page from page 1, with how far the cart is from free shipping. */
    private Object freeShipping(Req r) {
        Account a = r.account;
        double cartTotal = 0;
        int qty = 0;
        if (a != null) {
            for (Store.CartLine l : a.cart.values()) {
                Prod p = st.product(l.productId);
                Opt o = st.option(p, l.optionId);
                if (l.gift == 1 || p == null || p.offSale || o == null || o.quantity <= 0) continue;
                qty += l.qty;
                if (l.selected) cartTotal += st.unitPrice(p, o) * l.qty;
            }
        }
        double missing = Math.max(0, st.seed.settings.freeShipping - cartTotal);
        List<Store.Tier> tiers = st.seed.settings.tiers;
        int priceId = r.i("price_id", 0);
        Store.Tier use = null;
        for (Store.Tier t : tiers) if (t.id == priceId) use = t;
        if (use == null) {
            for (Store.Tier t : tiers) if (missing >= t.min && (t.max == 0 || missing < t.max)) use = t;
            if (use == null) use = tiers.get(0);
        }
        Store.Tier tier = use;
        List<Object> ranges = new ArrayList<>();
        for (Store.Tier t : tiers) {
            ranges.add(map("priceId", t.id, "min", (int) st.cv(t.min, r.currency()), "max", (int) st.cv(t.max, r.currency()),
                    "title", t.title, "currencyUnits", r.currency()));
        }
        List<Prod> list = onSale().stream().filter(p -> {
            double price = st.unitPrice(p, cheapest(p));
            return price >= tier.min && (tier.max == 0 || price < tier.max) && st.stock(p) > 0;
        }).collect(Collectors.toList());
        list.sort(Comparator.comparingDouble(p -> st.unitPrice(p, cheapest(p))));
        List<Object> items = new ArrayList<>();
        for (Prod p : page(list, (Math.max(1, r.i("page", 1)) - 1) * 20, 20)) {
            Opt o = cheapest(p);
            double price = st.unitPrice(p, o), special = st.originalPrice(p, o);
            items.add(map("productId", p.id, "name", name(p, r), "imageCover", st.image(p.image),
                    "imageCoverMiddle", st.image(p.image), "currencyUnits", r.currency(), "price", st.cv(price, r.currency()),
                    "special", st.cv(special, r.currency()), "discount", Store.discount(price, special),
                    "flag", st.flashNow(p) != null ? 1 : 0, "isWish", wished(r, p), "wishQuantity", st.wishTotal(p),
                    "nameTag", nameTag(p, r)));
        }
        return map("usePriceId", tier.id, "optionalQuantity", qty, "cartQuantity", qty,
                "cartTotal", st.cv(cartTotal, r.currency()), "currencyUnits", r.currency(),
                "isFreeShipping", missing <= 0 ? 1 : 0, "numberFreeShipping", st.cv(missing, r.currency()),
                "priceRange", ranges, "productList", items);
    }

    // ---- FAQ ----

    private Object faq(Req r) {
        List<Object> hot = new ArrayList<>(), groups = new ArrayList<>();
        for (Store.FaqGroup g : st.seed.faq) {
            groups.add(map("id", g.id, "name", g.name));
            for (Store.Question q : g.questions) if (q.hot) hot.add(map("id", q.id, "title", q.title));
        }
        return map("hotQuestion", hot, "group", groups);
    }

    private Object questions(Req r) {
        for (Store.FaqGroup g : st.seed.faq) {
            if (String.valueOf(g.id).equals(r.p("id"))) {
                List<Object> out = new ArrayList<>();
                for (Store.Question q : g.questions) out.add(map("id", q.id, "title", q.title));
                return out;
            }
        }
        throw new ApiError(905, "This group of questions does not exist");
    }

    private Object question(Req r) {
        for (Store.FaqGroup g : st.seed.faq) {
            for (Store.Question q : g.questions) {
                if (String.valueOf(q.id).equals(r.p("id"))) return map("title", q.title, "description", q.description);
            }
        }
        throw new ApiError(905, "This question does not exist");
    }

    // ---- wishlist ----

    private Object wishlist(Req r) {
        Account a = r.acc();
        List<Integer> ids = new ArrayList<>(a.wishlist);
        java.util.Collections.reverse(ids);
        List<Object> items = new ArrayList<>();
        for (int id : page(ids, (Math.max(1, r.i("page", 1)) - 1) * 20, 20)) {
            Prod p = st.product(id);
            if (p == null) continue;
            Opt o = cheapest(p);
            double price = st.unitPrice(p, o), special = st.originalPrice(p, o);
            Store.Warehouse w = st.warehouse(p.warehouse);
            int stock = st.stock(p);
            items.add(map("product_id", p.id, "name", name(p, r), "image", st.image(p.image), "currency_units", r.currency(),
                    "price", st.cv(price, r.currency()), "special", st.cv(special, r.currency()),
                    "discount", Store.discount(price, special), "is_wish", true, "quantity", stock, "sales_total", p.sales,
                    "status", p.offSale ? 0 : 1, "viewed", 0, "wishlist_total", st.wishTotal(p),
                    "hiddenText", p.offSale ? "Off the shelf" : stock == 0 ? "Sold out" : "",
                    "warehouseIcon", st.image(w.icon), "warehouseName", w.name, "warehouse_id", w.id));
        }
        return map("notice", "", "wishlist", items);
    }

    private Object toggleWish(Req r) {
        Account a = r.acc();
        Prod p = st.product(r.i("product_id", 0));
        if (p == null) throw new ApiError(4004, "This product is no longer available");
        boolean now = !a.wishlist.remove(p.id);
        if (now) a.wishlist.add(p.id);
        return map("is_wish", now, "wishlist_total", st.wishTotal(p));
    }
}
