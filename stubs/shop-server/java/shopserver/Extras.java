// Stand-in for the shop backend (see ShopServer): coupons, receipts, articles, messages, devices, upload.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Req;
import shopserver.State.Member;
import shopserver.State.MemberCoupon;

import static shopserver.Catalogue.money;
import static shopserver.Json.e2;
import static shopserver.Json.fail;
import static shopserver.Json.m;
import static shopserver.Json.ok;

/** api.md sections 10 to 15. */
final class Extras {

    private Extras() {
    }

    static void register(ShopServer s) {
        s.on(Extras::myCoupons, "Preferential/GetListV7");
        s.on(Extras::couponCentre, "Preferential/GetCouponCenterList");
        s.on(Extras::buyCoupon, "Preferential/BuyCouponV2");
        s.on(Extras::couponPaid, "Preferential/Set_Order_HavePay");
        s.on(r -> ok(m("url", "@/s/" + Integer.toHexString(r.p("url").hashCode()))), "Preferential/GetShortUrl");
        s.on(Extras::checkCoupon, "Preferential/CheckPreferentialV5");
        // Coupon purchases (category=Coupon) pay through the same calls as orders; other calls go on to the order handlers.
        forCoupons(s, Extras::couponPayTypes, "checkout/getPayType");
        forCoupons(s, Extras::couponPayPal, "pay/GetPayPalPayStr");
        forCoupons(s, Extras::couponWeChat, "pay/GetWeChatPayStr");
        forCoupons(s, Extras::couponAlipay, "pay/GetAliPayStringV2");
        s.on(Extras::scanCoupon, "Preferential/AddScan");
        s.on(Extras::receipts, "receipt/GetReceiptListV5");
        s.on(Extras::receipt, "receipt/GetReceiptDetail");
        s.on(Extras::articles, "Article/GetListV5");
        s.on(r -> ok(r.state.arr("articleCategories")), "Article/GetCategoryListV5");
        s.on(r -> ok(r.state.arr("articleTags")), "Article/GetTagListV5");
        s.on(Extras::article, "Article/GetDetailV5");
        s.on(Extras::news, "pushinfo/getlist");
        s.on(Extras::couponNews, "pushinfo/GetPreferentialMessages");
        s.on(Extras::orderNews, "pushinfo/GetOrderMessages");
        s.on(Extras::messageTypes, "PushMessage/GetInfo");
        s.on(Extras::messages, "PushMessage/GetDetailV5");
        s.on(Extras::removeMessage, "PushMessage/Remove");
        s.on(Extras::promotionMessage, "PushMessage/GetAppPromotionsPushDetail");
        s.on(Extras::pushSubmit, "PushMessage/Submit");
        s.on(Extras::addDevice, "device/add");
        s.on(Extras::deleteDevice, "api/DeleteDevice", "DeleteDevice");
        s.on(Extras::upload, "file/upload");
    }

    // ---------------------------------------------------------------- coupons

    static JsonObject coupon(State st, int id) {
        for (JsonElement e : st.arr("coupons")) {
            if (Json.i(e.getAsJsonObject(), "id", 0) == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Within its dates (today). */
    static boolean usable(State st, MemberCoupon c) {
        JsonObject d = coupon(st, c.couponId);
        String today = st.today();
        return Json.s(d, "startDate").compareTo(today) <= 0 && Json.s(d, "endDate").compareTo(today) >= 0;
    }

    /** Money off: fixed amount (type 1, at most the products) or a percentage (type 2). */
    static double couponValue(JsonObject def, double products) {
        double v = Json.d(def, "offerValue");
        return Json.round2(Json.i(def, "preferentialType", 1) == 2 ? products * v / 100 : Math.min(v, products));
    }

    /** The coupon's kind as the app reads it: "Discount" (a percentage) or "Coupon" (money off). */
    static String kind(JsonObject def) {
        return Json.i(def, "preferentialType", 1) == 2 ? "Discount" : "Coupon";
    }

    /** Its face value as the app shows it, bare: the percentage, or the money off in the shown currency. */
    static String offer(Req r, JsonObject def) {
        return Json.i(def, "preferentialType", 1) == 2 ? Json.s(def, "offerValue")
                : Json.num(Json.d(def, "offerValue") * Catalogue.rate(r));
    }

    static MemberCoupon issue(State st, Member mem, int couponId) {
        MemberCoupon c = new MemberCoupon();
        c.couponId = couponId;
        c.barcode = "CP" + st.nextId++;
        c.obtained = st.now();
        c.stamp = ++st.clock;
        mem.coupons.add(c);
        return c;
    }

    static long owned(Member mem, int couponId) {
        return mem == null ? 0 : mem.coupons.stream().filter(c -> c.couponId == couponId).count();
    }

    private static Object myCoupons(Req r) {
        Member mem = r.authed();
        int type = r.i("type", 2);
        double price = -1;
        try {
            price = Double.parseDouble(r.p("productsPrice").replaceAll("[^0-9.]", "")) / Catalogue.rate(r);
        } catch (NumberFormatException ignored) {
            // no order amount: all coupons are listed as available
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (mem != null) {
            for (MemberCoupon c : mem.coupons) {
                boolean live = usable(r.state, c);
                if (type == 1 && !c.used || type == 2 && (c.used || !live) || type == 3 && (c.used || live)) {
                    continue;
                }
                JsonObject d = coupon(r.state, c.couponId);
                // no order amount (the coupon list sends "0" or ""): every live coupon can be used
                boolean available = type == 2 && (price <= 0 || price >= Json.d(d, "targetAmount"));
                // type "Coupon" is money off (shown with the currency); any other is a percentage the app suffixes with "%".
                rows.add(0, m("barcode", c.barcode, "title", Json.s(d, "name"),
                        "type", kind(d), "offerValue", offer(r, d),
                        "currency", Json.s(Catalogue.currency(r), "CurrencySymbol"),
                        "conditionsOfUse", Json.d(d, "targetAmount") > 0 ? "Orders over " + money(r, Json.d(d, "targetAmount")) : "Any order",
                        "startDate", Json.s(d, "startDate"), "endDate", Json.s(d, "endDate"), "imageurl", "@/img/coupon" + c.couponId + ".png",
                        "remark", Json.s(d, "usageRules"), "hasPos", Json.i(d, "hasPos", 0), "isAvailable", available ? 1 : 0,
                        "giftGiveUrl", "@/html/coupon/" + c.barcode));
            }
        }
        return ok(m("totalPages", Json.pages(rows.size(), 10), "data", Json.page(rows, r.i("pageIndex", 1), 10)));
    }

    private static Object couponCentre(Req r) {
        Member mem = r.member();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("coupons")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("hidden") && d.get("hidden").getAsBoolean()) {
                continue;
            }
            int id = Json.i(d, "id", 0);
            long got = owned(mem, id);
            int max = Json.i(d, "maxCount", 1);
            // showStatus (the app's button): 0 not started, 1 free, 2 points, 3 bought with money, 4 owned (shop with it), 5 ended
            String today = r.state.today();
            int status = Json.s(d, "startDate").compareTo(today) > 0 ? 0 : Json.s(d, "endDate").compareTo(today) < 0 ? 5
                    : got >= max ? 4 : Json.d(d, "price") > 0 ? 3 : Json.i(d, "integral", 0) > 0 ? 2 : 1;
            rows.add(m("id", id, "name", Json.s(d, "name"), "image", "@/img/coupon" + id + ".png",
                    "price", Json.num(Json.d(d, "price") * Catalogue.rate(r)), "integral", Json.i(d, "integral", 0),
                    "maxCount", max, "percentage", (int) (100 * got / Math.max(1, max)),
                    "preferential", offer(r, d), "preferentialType", kind(d), "showStatus", status,
                    "usageRules", Json.s(d, "usageRules")));
        }
        int size = Math.max(1, r.i("pageSize", 10));
        return ok(m("totalPages", Json.pages(rows.size(), size), "items", Json.page(rows, r.i("pageIndex", 1), size)));
    }

    /** Free coupons are issued at once, points coupons cost points, paid coupons make a coupon order. */
    private static Object buyCoupon(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return fail(1, "Please log in first");
        }
        JsonObject d = coupon(r.state, r.i("couponId", 0));
        if (d.entrySet().isEmpty() || d.has("hidden") && d.get("hidden").getAsBoolean()) {
            return fail(1, "Coupon not found");
        }
        int id = Json.i(d, "id", 0);
        int qty = Math.max(1, r.i("quantity", 1));
        if (owned(mem, id) + qty > Json.i(d, "maxCount", 1)) {
            return fail(1, "You already have the most of this coupon");
        }
        if (Json.d(d, "price") > 0) {
            State.CouponOrder o = new State.CouponOrder();
            o.orderId = r.state.nextId++;
            o.memberId = mem.memberId;
            o.couponId = id;
            o.quantity = qty;
            o.price = Json.d(d, "price") * qty;
            r.state.couponOrders.add(o);
            return ok(m("orderStatus", 0, "orderId", String.valueOf(o.orderId), "price", money(r, o.price)));
        }
        int points = Json.i(d, "integral", 0) * qty;
        if (points > mem.integral) {
            return fail(1, "Not enough points");
        }
        mem.integral -= points;
        for (int i = 0; i < qty; i++) {
            issue(r.state, mem, id);
        }
        return ok(m("orderStatus", 1, "orderId", "", "price", money(r, 0)));
    }

    private static Object couponPaid(Req r) {
        for (State.CouponOrder o : r.state.couponOrders) {
            if (String.valueOf(o.orderId).equals(r.p("couponOrderId")) && !o.paid && r.state.member(o.memberId) != null) {
                o.paid = true;
                for (int i = 0; i < o.quantity; i++) {
                    issue(r.state, r.state.member(o.memberId), o.couponId);
                }
                return ok(null);
            }
        }
        return fail(1, "Order not found");
    }

    private static void forCoupons(ShopServer s, ShopServer.Handler coupon, String key) {
        ShopServer.Handler orders = s.route(key);
        s.on(r -> "Coupon".equalsIgnoreCase(r.p("category")) || orders == null ? coupon.handle(r) : orders.handle(r), key);
    }

    /** The app DES-decrypts payment credentials (.NET DES/CBC/PKCS5, key = IV = the app's key), so they are sent encrypted. */
    static String des(String text) {
        try {
            byte[] key = "ahaa0766".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(key)), new javax.crypto.spec.IvParameterSpec(key));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member's unpaid coupon order named by orderId, or null. */
    private static State.CouponOrder couponOrder(Req r) {
        for (State.CouponOrder o : r.state.couponOrders) {
            if (String.valueOf(o.orderId).equals(r.p("orderId").trim()) && !o.paid) {
                return o;
            }
        }
        return null;
    }

    private static Object couponPayTypes(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("couponPayTypes")) {
            JsonObject t = e.getAsJsonObject();
            rows.add(m("Flag", Json.s(t, "Flag"), "Name", Json.s(t, "Name"), "Content", Json.s(t, "Content"),
                    "Image", Json.s(t, "Image"), "PayUrl", "", "Seleted", 0));
        }
        return e2(true, "", rows);
    }

    /** What the PayPal SDK is given to take: the coupon order as one item. */
    private static Object couponPayPal(Req r) {
        State.CouponOrder o = couponOrder(r);
        if (o == null) {
            return e2(false, "Order not found", null);
        }
        JsonObject d = coupon(r.state, o.couponId);
        String cur = Json.s(Catalogue.currency(r), "Flag");
        double unit = Json.d(d, "price") * Catalogue.rate(r);
        return e2(true, "", m("ClientID", des("sandbox-client-766"), "PayPalAccount", des("shop@example.com"), "isSandBox", "1",
                "amount", Json.num(unit * o.quantity), "currencyCode", cur, "invoiceNumber", "C" + o.orderId,
                "shortDescription", Json.s(d, "name"), "languageOrLocale", r.p("langflag"), "Shipping", "0", "Tax", "0",
                "items", java.util.Collections.singletonList(m("Name", Json.s(d, "name"), "Quantity", String.valueOf(o.quantity),
                        "Price", Json.num(unit), "Currency", cur, "Sku", "coupon-" + o.couponId))));
    }

    private static Object couponWeChat(Req r) {
        State.CouponOrder o = couponOrder(r);
        if (o == null) {
            return e2(false, "Order not found", null);
        }
        return e2(true, "", m("appid", des("wx-shop"), "partnerid", des("1900000109"), "prepayid", des("wxC" + o.orderId),
                "wxpay_package", "Sign=WXPay", "noncestr", Integer.toHexString(o.orderId * 31), "timestamp", String.valueOf(o.orderId),
                "sign", Integer.toHexString(("C" + o.orderId).hashCode())));
    }

    /** E2 with the Alipay order string in msg. */
    private static Object couponAlipay(Req r) {
        State.CouponOrder o = couponOrder(r);
        if (o == null) {
            return e2(false, "", null);
        }
        return e2(true, "app_id=shop&out_trade_no=C" + o.orderId + "&total_amount=" + Json.num(o.price)
                + "&subject=" + Json.s(coupon(r.state, o.couponId), "name").replace(' ', '+'), null);
    }

    private static Object checkCoupon(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return e2(false, "Please log in first", null);
        }
        double price;
        try {
            price = Double.parseDouble(r.p("orderPrice").replaceAll("[^0-9.]", "")) / Catalogue.rate(r);
        } catch (NumberFormatException e) {
            price = 0;
        }
        for (MemberCoupon c : mem.coupons) {
            if (c.barcode.equalsIgnoreCase(r.p("barCode").trim())) {
                JsonObject d = coupon(r.state, c.couponId);
                if (c.used || !usable(r.state, c)) {
                    return e2(false, "This coupon can no longer be used", null);
                }
                if (price < Json.d(d, "targetAmount")) {
                    return e2(false, "The order must be at least " + money(r, Json.d(d, "targetAmount")), null);
                }
                return e2(true, "", m("barcode", c.barcode, "title", Json.s(d, "name"), "money", money(r, couponValue(d, price))));
            }
        }
        return e2(false, "Coupon not found", null);
    }

    private static Object scanCoupon(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return e2(false, "Please log in first", null);
        }
        for (JsonElement e : r.state.arr("coupons")) {
            JsonObject d = e.getAsJsonObject();
            if (Json.s(d, "scanCode").equalsIgnoreCase(r.p("barcode").trim()) && !Json.s(d, "scanCode").isEmpty()) {
                int id = Json.i(d, "id", 0);
                if (owned(mem, id) >= Json.i(d, "maxCount", 1)) {
                    return e2(false, "You already have this coupon", null);
                }
                issue(r.state, mem, id);
                // the scan screen offers the coupon list only for status "200" (MyBaseScanActivity)
                return m("status", 200, "msg", "Coupon added:\n" + Json.s(d, "name"), "data", null);
            }
        }
        return e2(false, "This code is not a coupon", null);
    }

    // ---------------------------------------------------------------- receipts

    private static double receiptMoney(JsonObject rc) {
        double v = 0;
        for (JsonElement p : rc.getAsJsonArray("products")) {
            v += Json.d(p.getAsJsonObject(), "price") * Json.i(p.getAsJsonObject(), "quantity", 1);
        }
        return v;
    }

    private static Object receipts(Req r) {
        Member mem = r.authed();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (mem != null) {
            for (JsonElement e : mem.receipts) {
                JsonObject rc = e.getAsJsonObject();
                List<Map<String, Object>> ps = new ArrayList<>();
                int qty = 0;
                for (JsonElement p : rc.getAsJsonArray("products")) {
                    JsonObject o = p.getAsJsonObject();
                    qty += Json.i(o, "quantity", 1);
                    ps.add(m("productImg", Json.s(o, "img"), "productName", Json.s(o, "productName"), "barcode", Json.s(o, "barcode")));
                }
                rows.add(m("receiptId", Json.i(rc, "receiptId", 0), "receiptNo", Json.s(rc, "receiptNo"),
                        "receiptMoney", Json.num(receiptMoney(rc) * Catalogue.rate(r)),
                        "currencyStr", Json.s(Catalogue.currency(r), "CurrencySymbol"), "receiptStatusStr", "Completed",
                        "createT", Json.s(rc, "createT"), "productList", ps, "quantity", qty, "quantityStr", String.valueOf(qty)));
            }
        }
        int size = Math.max(1, r.i("pageSize", 10));
        return ok(m("receiptList", Json.page(rows, r.i("pageIndex", 1), size), "totalPage", Json.pages(rows.size(), size),
                "totoalRecord", rows.size()));
    }

    private static Object receipt(Req r) {
        Member mem = r.member();
        if (mem != null) {
            for (JsonElement e : mem.receipts) {
                JsonObject rc = e.getAsJsonObject();
                if (Json.s(rc, "receiptId").equals(r.p("receiptId"))) {
                    double total = receiptMoney(rc) * Catalogue.rate(r);
                    List<Map<String, Object>> ps = new ArrayList<>();
                    int n = 1;
                    for (JsonElement p : rc.getAsJsonArray("products")) {
                        JsonObject o = p.getAsJsonObject();
                        double unit = Json.d(o, "price") * Catalogue.rate(r);
                        ps.add(m("barcode", Json.s(o, "barcode"), "productName", Json.s(o, "productName"), "productImg", Json.s(o, "img"),
                                "quantity", Json.i(o, "quantity", 1), "singlePrice", Json.num(unit),
                                "itemPrice", Json.num(unit * Json.i(o, "quantity", 1)), "originalPrice", Json.num(unit), "discount", "",
                                "priceType", 0, "isGifts", 0, "isSuit", 0, "productType", 0, "childProductId", 0, "parentProductId", 0,
                                "isHandChange", 0, "isHandChangePrice", 0, "sort", n++));
                    }
                    String cur = Json.s(Catalogue.currency(r), "CurrencySymbol");
                    return ok(m("currencyStr", cur, "remarks", Json.s(rc, "store"),
                            "receiptBasic", m("receiptId", Json.i(rc, "receiptId", 0), "receiptNo", Json.s(rc, "receiptNo"),
                                    "receiptNo2", "", "paymentStatusEnum", "Paid", "paymentStatusStr", "Paid", "receiptStatusStr", "Completed",
                                    "transT", Json.s(rc, "createT"), "createT", Json.s(rc, "createT"), "receiptMoney", Json.num(total),
                                    "sales", Json.s(rc, "store"), "taxMoney", Json.num(0), "paidMoney", Json.num(total), "backMoney", Json.num(0),
                                    "currency", cur, "saleId", ""),
                            "productInfo", m("productTotalMoney", Json.num(total), "productList", java.util.Collections.singletonList(
                                    m("packageId", 0, "packageName", "", "packagePrice", Json.num(0), "packageQuantity", 0, "sort", 1, "pList", ps))),
                            "payList", java.util.Collections.singletonList(m("payName", Json.s(rc, "pay"), "payIcon", "@/img/pay.png",
                                    "payTypeEnum", Json.s(rc, "pay"), "payCard", "", "payMoney", Json.num(total))),
                            "preferential", new ArrayList<>()));
                }
            }
        }
        return fail(1, "Receipt not found");
    }

    // ---------------------------------------------------------------- articles and messages

    private static String categoryName(State st, int id) {
        for (JsonElement e : st.arr("articleCategories")) {
            if (Json.i(e.getAsJsonObject(), "categoryId", 0) == id) {
                return Json.s(e.getAsJsonObject(), "categoryName");
            }
        }
        return "";
    }

    private static Map<String, Object> articleRow(State st, JsonObject a) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (JsonElement l : a.getAsJsonArray("labels")) {
            for (JsonElement t : st.arr("articleTags")) {
                if (Json.i(t.getAsJsonObject(), "labelId", 0) == l.getAsInt()) {
                    labels.add(m("labelName", Json.s(t.getAsJsonObject(), "labelName")));
                }
            }
        }
        return m("id", Json.i(a, "id", 0), "title", Json.s(a, "title"), "image", "@/img/article" + Json.i(a, "id", 0) + ".png",
                "summary", Json.s(a, "summary"), "content", Json.s(a, "content"), "releaseTime", Json.s(a, "releaseTime"),
                "categoryName", categoryName(st, Json.i(a, "categoryId", 0)), "labelList", labels);
    }

    private static Object articles(Req r) {
        List<JsonObject> all = new ArrayList<>();
        List<Integer> labels = Catalogue.ids(r.p("lableIdList"), "labelId");
        String key = r.p("searchKey").trim().toLowerCase();
        for (JsonElement e : r.state.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (r.i("categoryId", 0) != 0 && Json.i(a, "categoryId", 0) != r.i("categoryId", 0)
                    || "1".equals(r.p("hot")) && Json.i(a, "hot", 0) != 1 || "1".equals(r.p("top")) && Json.i(a, "top", 0) != 1
                    || !key.isEmpty() && !(Json.s(a, "title") + " " + Json.s(a, "summary")).toLowerCase().contains(key)) {
                continue;
            }
            boolean hasLabel = labels.isEmpty();
            for (JsonElement l : a.getAsJsonArray("labels")) {
                hasLabel |= labels.contains(l.getAsInt());
            }
            if (hasLabel) {
                all.add(a);
            }
        }
        all.sort((x, y) -> Json.s(y, "releaseTime").compareTo(Json.s(x, "releaseTime")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : Json.page(all, r.i("pageIndex", 1), 10)) {
            rows.add(articleRow(r.state, a));
        }
        return ok(m("pageTotal", Json.pages(all.size(), 10), "list", rows));
    }

    private static Object article(Req r) {
        for (JsonElement e : r.state.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.s(a, "id").equals(r.p("newsId"))) {
                return ok(m("title", Json.s(a, "title"), "content", Json.s(a, "content"), "summary", Json.s(a, "summary"),
                        "releaseTime", Json.s(a, "releaseTime"), "categoryName", categoryName(r.state, Json.i(a, "categoryId", 0))));
            }
        }
        JsonObject msg = message(r.state, r.i("newsId", 0));
        return msg == null ? fail(1, "Article not found") : ok(m("title", Json.s(msg, "title"), "content", Json.s(msg, "content"),
                "summary", Json.s(msg, "content"), "releaseTime", Json.s(msg, "time"), "categoryName", ""));
    }

    private static long since(Req r) {
        try {
            return Long.parseLong(r.p("lastGetTime").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object news(Req r) {
        long since = since(r);
        long last = since;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("pushNews")) {
            JsonObject n = e.getAsJsonObject();
            long t = Json.i(n, "time", 0);
            last = Math.max(last, t);
            if (t > since) {
                rows.add(m("Id", Json.i(n, "Id", 0), "Title", Json.s(n, "Title"), "Imageurl", Json.s(n, "Imageurl"),
                        "Createdate", Json.s(n, "Createdate"), "contentUrl", Json.s(n, "contentUrl")));
            }
        }
        return ok(m("LastGetTime", last, "Messages", rows));
    }

    private static Object couponNews(Req r) {
        Member mem = r.member();
        long since = since(r);
        long last = since;
        List<Map<String, Object>> rows = new ArrayList<>();
        if (mem != null) {
            for (MemberCoupon c : mem.coupons) {
                last = Math.max(last, c.stamp);
                if (c.stamp > since) {
                    rows.add(m("Id", c.stamp, "MemberId", mem.memberId, "SiteId", 766, "Type", 1, "IsAll", 0, "PreferentialNo", c.barcode,
                            "Message", "You received the coupon \"" + Json.s(coupon(r.state, c.couponId), "name") + "\"",
                            "CreateDate", c.obtained));
                }
            }
        }
        return ok(m("LastGetTime", last, "Messages", rows));
    }

    private static Object orderNews(Req r) {
        Member mem = r.member();
        long since = since(r);
        long last = since;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Event e : r.state.orderEvents) {
            State.Order o = r.state.order(String.valueOf(e.orderId));
            if (mem == null || !e.memberId.equals(mem.memberId) || o == null) {
                continue;
            }
            last = Math.max(last, e.time);
            if (e.time <= since) {
                continue;
            }
            List<Map<String, Object>> ps = new ArrayList<>();
            for (State.OrderLine l : o.lines) {
                State.Product p = r.state.product(l.eshopProductId);
                List<Map<String, Object>> props = new ArrayList<>();
                for (String part : Catalogue.skuText(p, State.sku(p, l.skuId)).split("; ")) {
                    String[] kv = part.split(": ", 2);
                    if (kv.length == 2) {
                        props.add(m("Property", kv[0], "PropertyValue", kv[1]));
                    }
                }
                ps.add(m("ProductName", p.productName, "ProductImg", p.images.get(0), "Price", money(r, l.unitPrice),
                        "Quantity", l.quantity, "propertys", props));
            }
            String text = ShopServer.GSON.toJson(m("OrderNo", e.orderNo, "state", e.state, "point", new ArrayList<>(), "products", ps))
                    .replace("\"@/", "\"" + r.state.baseUrl + "/");
            rows.add(m("MemberId", mem.memberId, "CreateDate", o.createDate, "Message", text));
        }
        return ok(m("LastGetTime", last, "Messages", rows));
    }

    static JsonObject message(State st, int id) {
        for (JsonElement e : st.arr("messages")) {
            if (Json.i(e.getAsJsonObject(), "messageId", 0) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object messageTypes(Req r) {
        Member mem = r.member();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("messageCategories")) {
            JsonObject t = e.getAsJsonObject();
            int unread = 0;
            for (JsonElement me : r.state.arr("messages")) {
                int id = Json.i(me.getAsJsonObject(), "messageId", 0);
                if (Json.i(me.getAsJsonObject(), "typeId", 0) == Json.i(t, "typeId", 0)
                        && (mem == null || !mem.readMessages.contains(id) && !mem.removedMessages.contains(id))) {
                    unread++;
                }
            }
            rows.add(m("typeId", Json.i(t, "typeId", 0), "typeEnum", Json.s(t, "typeEnum"), "name", Json.s(t, "name"),
                    "unreadQuantity", unread));
        }
        return ok(m("newsList", rows));
    }

    /** Messages of one type, newest first; the page read is marked read. */
    private static Object messages(Req r) {
        Member mem = r.authed();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.state.arr("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (Json.i(msg, "typeId", 0) == r.i("typeId", 0)
                    && (mem == null || !mem.removedMessages.contains(Json.i(msg, "messageId", 0)))) {
                all.add(0, msg);
            }
        }
        List<JsonObject> page = Json.page(all, r.i("pageIndex", 1), 10);
        JsonArray rows = new JsonArray();
        for (JsonObject msg : page) {
            rows.add(msg);
            if (mem != null) {
                mem.readMessages.add(Json.i(msg, "messageId", 0));
            }
        }
        return ok(m("pageIndex", r.i("pageIndex", 1), "pageTotal", Json.pages(all.size(), 10), "messageList", rows));
    }

    private static Object removeMessage(Req r) {
        Member mem = r.member();
        if (mem == null || message(r.state, r.i("messageId", 0)) == null) {
            return fail(1, mem == null ? "Please log in first" : "Message not found");
        }
        mem.removedMessages.add(r.i("messageId", 0));
        return ok(null);
    }

    private static Object promotionMessage(Req r) {
        JsonObject msg = message(r.state, r.i("messageId", 0));
        return msg == null ? fail(1, "Message not found") : ok(m("title", Json.s(msg, "title"), "content", Json.s(msg, "content"),
                "detail", Json.s(msg, "content"), "time", Json.s(msg, "time")));
    }

    private static Object pushSubmit(Req r) {
        Member mem = r.member();
        if (mem != null) {
            mem.pushId = r.p("pushId");
        }
        return ok(null);
    }

    private static Object addDevice(Req r) {
        String device = r.p("DeviceId");
        if (device.isEmpty()) {
            return m("ErrorCode", 1, "Message", "DeviceId is required", "Result", null);
        }
        String id = "R" + Integer.toHexString(device.hashCode());
        r.state.devices.put(id, device);
        return m("ErrorCode", 0, "Message", "", "Result", m("RegisterId", id));
    }

    private static Object deleteDevice(Req r) {
        r.state.devices.values().removeIf(r.p("deviceStr")::equals);
        return ok(null);
    }

    private static Object upload(Req r) {
        if (r.files.isEmpty()) {
            return m("code", 1, "msg", "No file received", "data", null);
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String name = r.state.nextId++ + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        r.state.files.put(name, f.getValue());
        return m("code", 0, "msg", "", "data", m("Url", "@/files/" + name));
    }
}
