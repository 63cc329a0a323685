// Stand-in for the shop's server: accounts, sign-in, profile, addresses, uploads, push and logs.
package shopserver;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.Store.Account;
import shopserver.Store.Address;
import shopserver.Store.Area;
import shopserver.Store.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static shopserver.ShopServer.map;

/**
 * Sign-up, log-in (e-mail, social token, guest device), password reset with a code written to the
 * log, profile, order counts, feedback, uploads, addresses and the area tree, plus the push host,
 * the log collector and the update JSON.
 */
class Accounts {
    private final ShopServer s;
    private final Store st;
    private final Random random = new Random();

    Accounts(ShopServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.route("/api/register", this::signUp);
        s.route("/api/login", this::login);
        s.route("/api/third_login", this::thirdLogin);
        s.route("/api/device_register", this::deviceRegister);
        s.route("/api/forget_password", this::forgetPassword);
        s.route("/api/check_verification_code", this::checkCode);
        s.route("/api/setup_password", this::setupPassword);
        s.route("/api/resetpassword", this::changePassword);
        s.route("/api/user", r -> user(r.acc()));
        s.route("/api/customer/edit", this::editCustomer);
        s.route("/api/order_status_num", this::orderStatusNum);
        s.route("/api/feedback", this::feedback);
        s.route("/api/upload", this::upload);
        s.route("/api/select_address", this::selectAddress);
        s.route("/api/insert_address", r -> saveAddress(r, null));
        s.route("/api/update_address", this::updateAddress);
        s.route("/api/delete_address", this::deleteAddress);
        s.route("/api/area_info", this::areaInfo);
        s.route("push:/api/register", this::pushRegister);
        s.route("/user/log/collect.do", this::collect);
        s.route("/uploads/jsons/checks/check_11.json", r -> Raw.json(st.seed.version));
        s.route("/img/*", r -> png());
        s.route("/upload-files/*", this::uploaded);
    }

    Map<String, Object> user(Account a) {
        int coupons = 0;
        for (Store.CouponInst ci : a.coupons) if ("unused".equals(Store.couponState(ci))) coupons++;
        return map("customer_id", a.id, "email", a.email, "displayName", a.displayName, "gender", a.gender,
                "headimgurl", a.headimgurl, "date_added", a.dateAdded, "coupon_count", coupons);
    }

    /** {user, token, coupon}: coupon lists what a new account was given, empty on a plain log-in. */
    private Map<String, Object> session(Req r, Account a, List<Store.CouponInst> given) {
        List<Object> coupons = new ArrayList<>();
        for (Store.CouponInst ci : given) coupons.add(Orders.couponItem(st, r, st.couponT(ci.tpl), ci, 1, true));
        return map("user", user(a), "token", st.issueToken(a), "coupon", coupons);
    }

    /** A guest signing in or up keeps the cart and wishlist it built. */
    private void adoptGuest(Req r, Account a) {
        Account g = r.account;
        if (g == null || !g.guest || g == a) return;
        for (Store.CartLine l : g.cart.values()) {
            Store.CartLine same = null;
            for (Store.CartLine m : a.cart.values()) {
                if (m.productId == l.productId && m.optionId == l.optionId && m.gift == l.gift) same = m;
            }
            if (same != null) same.qty = Math.min(50, same.qty + l.qty);
            else a.cart.put(l.id, l);
        }
        g.cart.clear();
        a.wishlist.addAll(g.wishlist);
    }

    private static void checkEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$") || email.length() > 95) {
            throw new ApiError(4001, "Please enter a valid e-mail address");
        }
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new ApiError(4001, "The password must be 6 to 20 characters");
        }
    }

    private Object signUp(Req r) {
        String email = r.p("email", "").trim();
        String password = r.p("password");
        checkEmailAndPassword(email, password);
        if (st.byEmail(email) != null) throw new ApiError(4005, "This e-mail is already registered");
        String name = (r.p("firstname", "") + " " + r.p("lastname", "")).trim();
        Account a = st.newAccount(email, password, name.isEmpty() ? email.substring(0, email.indexOf('@')) : name, false);
        adoptGuest(r, a);
        return session(r, a, welcomeCoupons(a));
    }

    private List<Store.CouponInst> welcomeCoupons(Account a) {
        List<Store.CouponInst> given = new ArrayList<>();
        for (Store.CouponT t : st.seed.coupons) if (t.register) given.add(st.grantCoupon(a, t.id));
        return given;
    }

    private Object login(Req r) {
        String email = r.p("email", "").trim();
        Account a = st.byEmail(email);
        if (a == null) throw new ApiError(3003, "This e-mail is not registered");
        if (a.password == null || !a.password.equals(r.p("password"))) {
            throw new ApiError(4001, "The e-mail or password is wrong");
        }
        adoptGuest(r, a);
        return session(r, a, Collections.emptyList());
    }

    /** Accepts whatever token the sign-in SDK handed over; the same platform and token find the same account. */
    private Object thirdLogin(Req r) {
        String token = r.p("id_token", "").trim();
        if (token.isEmpty()) token = r.p("access_token", "").trim();
        if (token.isEmpty()) throw new ApiError(4001, "The sign-in was not completed");
        String key = r.p("platform", "social") + ":" + token;
        for (Account a : st.accounts.values()) {
            if (key.equals(a.social)) {
                adoptGuest(r, a);
                return session(r, a, Collections.emptyList());
            }
        }
        String email = token.contains("@") && st.byEmail(token) == null ? token : null;
        String platform = r.p("platform", "social");
        Account a = st.newAccount(email, null, platform.substring(0, 1).toUpperCase() + platform.substring(1) + " user", false);
        a.social = key;
        adoptGuest(r, a);
        return session(r, a, welcomeCoupons(a));
    }

    /** One guest account per device-code; each call hands out a new token for it. */
    private Object deviceRegister(Req r) {
        Account guest = null;
        for (Account a : st.accounts.values()) {
            if (a.guest && !r.device().isEmpty() && r.device().equals(a.device)) guest = a;
        }
        if (guest == null) {
            guest = st.newAccount(null, null, "Guest", true);
            guest.device = r.device();
        }
        return map("user", user(guest), "token", st.issueToken(guest), "coupon", new ArrayList<>());
    }

    private Object forgetPassword(Req r) {
        Account a = st.byEmail(r.p("email", "").trim());
        if (a == null) throw new ApiError(4002, "This e-mail is not registered");
        a.resetCode = String.format("%06d", random.nextInt(1000000));
        a.resetVerified = false;
        s.log("MAIL to " + a.email + ": password reset code " + a.resetCode);
        s.lastCode = a.resetCode;
        return map("customer_id", a.id, "email", a.email);
    }

    private Object checkCode(Req r) {
        Account a = st.accounts.get(r.i("customer_id", 0));
        if (a == null || a.resetCode == null || !a.resetCode.equals(r.p("code", "").trim())) {
            throw new ApiError(4008, "The verification code is wrong");
        }
        a.resetVerified = true;
        return map("customer_id", a.id, "email", a.email);
    }

    private Object setupPassword(Req r) {
        Account a = st.accounts.get(r.i("customer_id", 0));
        if (a == null || !a.resetVerified) throw new ApiError(4002, "Please verify your e-mail first");
        String password = r.p("password", "");
        if (password.length() < 6 || password.length() > 20 || !password.equals(r.p("confirm_password"))) {
            throw new ApiError(4001, "The passwords must match and be 6 to 20 characters");
        }
        a.password = password;
        a.resetCode = null;
        a.resetVerified = false;
        return null;
    }

    private Object changePassword(Req r) {
        Account a = r.acc();
        if (a.password == null || !a.password.equals(r.p("password"))) {
            throw new ApiError(4003, "The current password is wrong");
        }
        String next = r.p("newpassword", "");
        if (next.length() < 6 || next.length() > 20) throw new ApiError(4001, "The password must be 6 to 20 characters");
        a.password = next;
        tokens(a);
        return null;
    }

    /** A changed password ends the account's other sessions. */
    private void tokens(Account a) {
        st.tokens.values().removeIf(x -> x == a);
    }

    private Object editCustomer(Req r) {
        Account a = r.acc();
        String name = r.p("displayName");
        if (name != null) {
            name = name.trim();
            if (name.length() < 3 || name.length() > 30) throw new ApiError(3002, "The name must be 3 to 30 characters");
            a.displayName = name;
        }
        if (r.p("gender") != null) {
            int g = r.i("gender", 0);
            a.gender = g == 1 || g == 2 ? g : 0;
        }
        return user(a);
    }

    private Object orderStatusNum(Req r) {
        Account a = r.acc();
        st.expireOrders();
        int unpaid = 0, preparing = 0, shipped = 0, reviews = 0;
        for (Store.Order o : st.orders.values()) {
            if (o.account != a) continue;
            if (o.status == 1) unpaid++;
            if (o.status == 2 || o.status == 3) preparing++;
            if (o.status == 4) shipped++;
            if (o.status == 6 && o.lines.stream().anyMatch(l -> !l.commented)) reviews++;
        }
        return map("Unpaid", unpaid, "Preparing", preparing, "Shipped", shipped, "Reviews", reviews,
                "currencyUnits", r.currency(), "wallet", st.cv(a.wallet, r.currency()), "CallUS", st.seed.settings.callUs);
    }

    private Object feedback(Req r) {
        String description = r.p("description", "").trim();
        String contact = r.p("contact", "").trim();
        if (description.isEmpty()) throw new ApiError(901, "Please describe the problem");
        if (contact.isEmpty()) throw new ApiError(902, "Please leave a phone number or e-mail");
        Map<String, String> f = new java.util.LinkedHashMap<>();
        f.put("type", r.p("type", ""));
        f.put("description", description);
        f.put("contact", contact);
        f.put("images", r.p("images", "[]"));
        f.put("customer", r.account == null ? "" : String.valueOf(r.account.id));
        st.feedback.add(f);
        s.log("FEEDBACK " + f);
        return null;
    }

    /** Stores the first file part and answers the url it is served at. */
    private Object upload(Req r) {
        r.acc();
        if (r.parts.isEmpty() || r.parts.get(0).data.length == 0) throw new ApiError(901, "No image was sent");
        ShopServer.Part part = r.parts.get(0);
        String ext = part.filename != null && part.filename.contains(".")
                ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = st.newId() + ext;
        st.uploads.put(name, part.data);
        return map("url", s.url() + "/upload-files/" + name);
    }

    private Object uploaded(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] data = st.uploads.get(name);
        if (data == null) {
            Raw raw = Raw.text("text/plain", "not found");
            raw.status = 404;
            return raw;
        }
        return new Raw(name.endsWith(".png") ? "image/png" : "image/jpeg", data);
    }

    private Object pushRegister(Req r) {
        Map<String, String> d = new java.util.LinkedHashMap<>(r.params);
        st.pushDevices.add(d);
        s.log("PUSH device registered " + d);
        return null;
    }

    private Object collect(Req r) {
        s.log("COLLECT " + r.params);
        return Raw.text("text/plain", "ok");
    }

    /** The same small grey square for every catalogue picture. */
    private static Raw png() {
        return new Raw("image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mOYN2/efwAGkgLawh62sAAAAABJRU5ErkJggg=="));
    }

    // ---- addresses ----

    Map<String, Object> address(Address ad) {
        Country c = st.country(ad.countryId);
        Area zone = st.area(ad.zoneId), city = st.area(ad.cityId), district = st.area(ad.districtId);
        return map("id", String.valueOf(ad.id), "customerId", 0, "firstName", ad.firstName, "lastName", ad.lastName,
                "streetInfo", ad.street, "countryId", ad.countryId, "zoneId", ad.zoneId, "cityId", ad.cityId,
                "districtId", ad.districtId, "mobile", ad.mobile, "addTime", ad.addTime, "isDefault", ad.isDefault,
                "areaCode", c == null ? ad.areaCode : c.areaCode, "countryName", c == null ? "" : c.name, "countryDeep", 1,
                "zoneName", zone == null ? "" : zone.name, "zoneDeep", 2, "cityName", city == null ? "" : city.name,
                "cityDeep", 3, "districtName", district == null ? "" : district.name, "districtDeep", 4,
                "rulerString", c == null ? "" : c.rulerString, "errorMessage", c == null ? "" : c.errorMessage,
                "length", c == null ? 0 : c.length);
    }

    /** The address the blank-but-present form of the checkout needs when there is none. */
    Map<String, Object> noAddress(Req r) {
        Country c = st.country(r.country());
        return map("countryId", c == null ? "" : c.id, "areaCode", c == null ? "" : c.areaCode,
                "rulerString", c == null ? "" : c.rulerString, "errorMessage", c == null ? "" : c.errorMessage,
                "length", c == null ? 0 : c.length, "isDefault", 0);
    }

    static Address find(Account a, String id) {
        for (Address ad : a.addresses) if (String.valueOf(ad.id).equals(id)) return ad;
        return null;
    }

    /** The address asked for, else the default one, else the first; null when there is none. */
    static Address pick(Account a, String id) {
        Address ad = id == null || id.isEmpty() ? null : find(a, id);
        if (ad != null) return ad;
        for (Address x : a.addresses) if (x.isDefault == 1) return x;
        return a.addresses.isEmpty() ? null : a.addresses.get(0);
    }

    private Object selectAddress(Req r) {
        Account a = r.acc();
        List<Object> list = new ArrayList<>();
        String id = r.p("address_id");
        Address def = pick(a, null);
        for (Address ad : a.addresses) {
            if (id == null || id.isEmpty() || id.equals(String.valueOf(ad.id))) list.add(address(ad));
        }
        return map("addressId", def == null ? "" : String.valueOf(def.id), "addressInfo", list);
    }

    private Object updateAddress(Req r) {
        Address ad = find(r.acc(), r.p("address_id"));
        if (ad == null) throw new ApiError(905, "This address no longer exists");
        return saveAddress(r, ad);
    }

    private Object saveAddress(Req r, Address existing) {
        Account a = r.acc();
        String first = r.p("first_name", "").trim(), last = r.p("last_name", "").trim();
        String street = r.p("street_info", "").trim(), mobile = r.p("mobile", "").trim();
        if (first.isEmpty() || last.isEmpty()) throw new ApiError(903, "Please enter the first and last name");
        Country c = st.country(r.p("country_id"));
        Area zone = c == null ? null : child(c.zones, r.p("zone_id"));
        Area city = zone == null ? null : child(zone.cities, r.p("city_id"));
        if (city == null) throw new ApiError(904, "Please choose the country, region and city");
        String districtId = r.p("district_id");
        if (districtId != null && !districtId.isEmpty() && child(city.districts, districtId) == null) {
            throw new ApiError(904, "Please choose the district again");
        }
        if (street.isEmpty()) throw new ApiError(903, "Please enter the street address");
        if (!mobile.matches(c.rulerString) || mobile.length() != c.length) throw new ApiError(905, c.errorMessage);
        if (existing == null && a.addresses.size() >= 20) throw new ApiError(906, "You can keep at most 20 addresses");
        Address ad = existing;
        if (ad == null) {
            ad = new Address();
            ad.id = st.newId();
            ad.addTime = Store.now();
            a.addresses.add(ad);
        }
        ad.firstName = first;
        ad.lastName = last;
        ad.countryId = c.id;
        ad.zoneId = zone.id;
        ad.cityId = city.id;
        ad.districtId = districtId == null || districtId.isEmpty() ? null : districtId;
        ad.street = street;
        ad.mobile = mobile;
        ad.areaCode = c.areaCode;
        if (r.i("is_default", 0) == 1 || a.addresses.size() == 1) {
            for (Address x : a.addresses) x.isDefault = 0;
            ad.isDefault = 1;
        }
        List<Object> list = new ArrayList<>();
        list.add(address(ad));
        return map("addressId", String.valueOf(ad.id), "addressInfo", list);
    }

    private static Area child(List<Area> areas, String id) {
        if (areas == null || id == null) return null;
        for (Area x : areas) if (x.id.equals(id)) return x;
        return null;
    }

    private Object deleteAddress(Req r) {
        Account a = r.acc();
        Address ad = find(a, r.p("address_id"));
        if (ad == null) throw new ApiError(905, "This address no longer exists");
        a.addresses.remove(ad);
        if (ad.isDefault == 1 && !a.addresses.isEmpty()) a.addresses.get(0).isDefault = 1;
        return null;
    }

    /** Children of an area: no id gives the countries, then zones, cities and districts. */
    private Object areaInfo(Req r) {
        String id = r.p("id", "");
        List<Object> out = new ArrayList<>();
        if (id.isEmpty() || "0".equals(id)) {
            for (Country c : st.seed.countries) {
                out.add(areaBean(c, c.id, c.name, 0, 1, c.zones));
            }
            return map("areaInfo", out);
        }
        Country c = st.country(id);
        List<Area> kids = null;
        int deep = 0;
        if (c != null) {
            kids = c.zones;
            deep = 2;
        } else {
            Area parent = st.area(id);
            if (parent != null) {
                kids = parent.cities != null ? parent.cities : parent.districts;
                deep = parent.cities != null ? 3 : 4;
            }
        }
        Country owner = c != null ? c : countryOf(id);
        if (kids != null) {
            for (Area k : kids) {
                List<?> grand = k.cities != null ? k.cities : k.districts;
                out.add(areaBean(owner, k.id, k.name, Integer.parseInt(id), deep, grand));
            }
        }
        return map("areaInfo", out);
    }

    private Country countryOf(String areaId) {
        for (Country c : st.seed.countries) if (areaId.startsWith(c.id)) return c;
        return null;
    }

    private static Map<String, Object> areaBean(Country c, String id, String name, int parent, int deep, List<?> kids) {
        return map("id", id, "name", name, "parentId", parent, "code", c == null ? "" : c.code, "deep", deep,
                "subset", kids == null || kids.isEmpty() ? 0 : 1, "areaCode", c == null ? "" : c.areaCode,
                "rulerString", c == null ? "" : c.rulerString, "length", c == null ? 0 : c.length,
                "errorMessage", c == null ? "" : c.errorMessage);
    }
}
