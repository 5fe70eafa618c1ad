// Stand-in for the shop backend (see ShopServer): the in-memory state, seeded from shop-seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Public plain fields so tests can read what a user cannot see
 * (a sent verification code, an order's status) and change settings (e.g. latestVersion).
 * Handlers run one at a time under this object's lock; tests should synchronise on it too.
 */
public class State {

    // Order status codes (api.md 8): 2 pending payment, 3 to be delivered, 4 in transit,
    // 7 shipped (awaiting receipt), 5 completed, 0 cancelled.
    public static final int PENDING = 2, TO_DELIVER = 3, IN_TRANSIT = 4, COMPLETED = 5, SHIPPED = 7, CANCELLED = 0;

    public static class Sku {
        public int id;
        public String productNo;
        public double price;
        public double grayPrice;
        public int stock;
        public int[] props;
    }

    public static class Product {
        public int eshopProductId;
        public int posProductId;
        public String productName;
        public int classId;
        public String summary;
        public String barcode;
        public int productTypeId;
        public double price;
        public double grayPrice;
        public List<String> images;
        public List<String> tags;
        public JsonArray properties;
        public List<Sku> skus;
        public JsonArray customProperty;
        public int quantityMin;
        public int quantityMax;
        public List<Integer> removalServices;
        public int sales;

        public int stock() {
            int n = 0;
            for (Sku s : skus) {
                n += s.stock;
            }
            return n;
        }
    }

    public static class CartLine {
        public int itemId;
        public int skuId;
        public int eshopProductId;
        public int quantity;
        public boolean selected = true;
        public String promotionId = "";
        public String category = "";
        public int gift;
        public String giftKey = "";
        public String assembleKey = "";
        public String jsonContent = "";
        /** removal service id -> quantity */
        public Map<Integer, Integer> removal = new LinkedHashMap<>();
    }

    public static class Address {
        public int addressId;
        public String receiverName = "";
        public String receiverPhone = "";
        public String phoneArea = "";
        public String salutation = "";
        public boolean isDefault;
        public String[] areaIds = {"", "", "", "", ""};
        public String addressDetail = "";
    }

    public static class MemberCoupon {
        public String barcode;
        public int couponId;
        public boolean used;
        public String obtained;
        /** State.clock when issued (coupon notifications are read incrementally). */
        public long stamp;
    }

    public static class Visit {
        public int eshopProductId;
        public String date;
    }

    public static class Member {
        public String memberId;
        public String loginName = "";
        public String password = "";
        public String email = "";
        public String phone = "";
        public String areaCode = "";
        public boolean emailVerified;
        public boolean phoneVerified;
        public String memberName = "";
        public String lastName = "";
        public String sex = "";
        public String salutation = "";
        public String birthday = "";
        public String country = "";
        public String industry = "";
        public String address = "";
        public String city = "";
        public String zipCode = "";
        public String fax = "";
        public String pickUpMethod = "";
        public String headerUrl = "";
        public String referrer = "";
        public String thirdPlatform = "";
        public String thirdId = "";
        public int integral;
        public boolean deleted;
        /** Set up by staff with an initial password: NormalLoginV5 answers 100418 until it is changed. */
        public boolean firstLogin;
        public String pushId = "";
        public Map<String, String> extra = new LinkedHashMap<>();
        public Set<Integer> favourites = new LinkedHashSet<>();
        public Set<Integer> favouriteClasses = new LinkedHashSet<>();
        public List<Visit> history = new ArrayList<>();
        public List<CartLine> cart = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public List<MemberCoupon> coupons = new ArrayList<>();
        public Set<Integer> readMessages = new HashSet<>();
        public Set<Integer> removedMessages = new HashSet<>();
        public JsonArray receipts = new JsonArray();
    }

    public static class OrderLine {
        public int eshopProductId;
        public int skuId;
        public int quantity;
        public double unitPrice;
        public Map<Integer, Integer> removal = new LinkedHashMap<>();
        public boolean reviewed;
        /** The cart promotion the line was ordered under ("" none) and its kind (0 line, 1 exchange item, 2 gift). */
        public String promotionId = "";
        public int gift;
    }

    public static class Payment {
        public int payId;
        public String receiptUrl = "";
        public boolean paid;
    }

    public static class Order {
        public int orderId;
        public String orderNo;
        public String payNo;
        public String memberId;
        public int status = PENDING;
        public boolean paid;
        public String paymentFlag = "";
        public String createDate;
        public String payTime = "";
        public List<OrderLine> lines = new ArrayList<>();
        public double moneyProducts;
        public double freight;
        public double removalMoney;
        public double couponMoney;
        public double integralMoney;
        public int integralUsed;
        public double total;
        /** The promotions' discount, and per promotion id its part (the order's promotion groups). */
        public double promotionMoney;
        public Map<String, Double> discounts = new LinkedHashMap<>();
        public String couponBarcode = "";
        public int isDelivery;
        public String shippingName = "";
        public String receiverName = "";
        public String receiverPhone = "";
        public String salutation = "";
        public String detailAddress = "";
        public String deliveryTime = "";
        public String remark = "";
        public boolean deleted;
        public List<Payment> payments = new ArrayList<>();
    }

    public static class Review {
        public int id;
        public int eshopProductId;
        public String memberName;
        public int score;
        public String content;
        public List<String> images = new ArrayList<>();
        public List<String> videos = new ArrayList<>();
        public String createTime;
        public String productProperty;
    }

    public static class CouponOrder {
        public int orderId;
        public String memberId;
        public int couponId;
        public int quantity;
        public double price;
        public boolean paid;
    }

    /** A payment request made on the PayMe API stand-in (see PayMe). */
    public static class PayMeRequest {
        public String paymentRequestId;
        /** the merchant's order reference the app sends (order number + "-766") */
        public String merchantOrderId;
        public String totalAmount;
        public String currencyCode;
        public String createdTime;
        /** PayMe answers unpaid; only test code sets this (the payer paid in the PayMe app). */
        public boolean paid;
    }

    public static class Event {
        public long time;
        public String memberId;
        public String orderNo;
        public String state;
        public int orderId;
    }

    // ---- settings tests may change ----
    /** Latest app version; GetNewVersionV5 answers 990202 when the app's version is older. */
    public String latestVersion;
    public String upgradeContent;
    public int forcedUpdate;
    public String downloadUrl;
    /**
     * When set, SubmitOrderV7 refuses (220105) a member with neither a verified phone nor a
     * verified e-mail, asking for both to be verified.
     */
    public boolean orderNeedsVerifiedContact;
    /** Server base URL (set at start). */
    public String baseUrl = "";

    // ---- seed data ----
    public final JsonObject seed;
    public final List<JsonObject> areas = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    /** Translation key -> {text, stamp}; GetTransResult sends rows newer than lastgettime. */
    public final Map<String, Object[]> translations = new LinkedHashMap<>();

    // ---- live state ----
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** bearer token -> memberId */
    public final Map<String, String> tokens = new HashMap<>();
    /** "VCodeType|target" -> the code sent (target = area+phone or lower-case e-mail) */
    public final Map<String, String> sentCodes = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<CouponOrder> couponOrders = new ArrayList<>();
    public final List<Event> orderEvents = new ArrayList<>();
    /** product id -> subscriptions ("phone:852 9123..." / "email:...") for back-in-stock notices */
    public final Map<Integer, List<String>> arrivalNotices = new LinkedHashMap<>();
    /** QR-login guid -> memberId that approved it */
    public final Map<String, String> qrLogins = new LinkedHashMap<>();
    /** uploaded files by stored name (served at /files/name) */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** payment requests made on the PayMe API stand-in, and the access tokens it issued */
    public final List<PayMeRequest> paymeRequests = new ArrayList<>();
    public final Set<String> paymeTokens = new HashSet<>();
    /** push RegisterId -> device id */
    public final Map<String, String> devices = new LinkedHashMap<>();
    /** beacon sightings reported by AddIBeaconV5: {beaconUUID, memberName} */
    public final List<String[]> beaconReports = new ArrayList<>();
    /**
     * Texts in languages other than the seed's: language flag -> key -> text. GetTransResult
     * answers a request in that langflag with these texts, and getThemeV5 names its modules by
     * them (the module's seed name is the key).
     */
    public final Map<String, Map<String, String>> languageTexts = new LinkedHashMap<>();
    /** guest carts by "0" are not kept: a logged-out add is refused */
    public int nextId = 5000;
    public long clock = 100;

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement a : seed.getAsJsonArray("areas")) {
            areas.add(a.getAsJsonObject());
        }
        products.addAll(Arrays.asList(ShopServer.GSON.fromJson(seed.get("products"), Product[].class)));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("translations").entrySet()) {
            translations.put(e.getKey(), new Object[]{e.getValue().getAsString(), 1L});
        }
        JsonObject v = seed.getAsJsonObject("appVersion");
        latestVersion = Json.s(v, "latestVersion");
        upgradeContent = Json.s(v, "upgradeContent");
        forcedUpdate = Json.i(v, "forced", 0);
        downloadUrl = Json.s(v, "downloadUrl");
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = ShopServer.GSON.fromJson(o, Member.class);
            m.emailVerified = !m.email.isEmpty();
            m.phoneVerified = !m.phone.isEmpty();
            members.put(m.memberId, m);
        }
    }

    /** Sets (or adds) a translation; the next incremental GetTransResult delivers it. */
    public void translate(String key, String text) {
        translations.put(key, new Object[]{text, ++clock});
    }

    public Member member(String id) {
        Member m = id == null ? null : members.get(id);
        return m == null || m.deleted ? null : m;
    }

    public Product product(int eshopProductId) {
        for (Product p : products) {
            if (p.eshopProductId == eshopProductId) {
                return p;
            }
        }
        return null;
    }

    public Product productByPos(int posProductId) {
        for (Product p : products) {
            if (p.posProductId == posProductId) {
                return p;
            }
        }
        return null;
    }

    /** The product owning a SKU id (or null). */
    public Product productBySku(int skuId) {
        for (Product p : products) {
            if (sku(p, skuId) != null) {
                return p;
            }
        }
        return null;
    }

    public static Sku sku(Product p, int skuId) {
        for (Sku s : p.skus) {
            if (s.id == skuId) {
                return s;
            }
        }
        return null;
    }

    public Order order(String orderId) {
        String id = orderId.replaceAll("[\\[\\]\" ]", "");
        for (Order o : orders) {
            if (String.valueOf(o.orderId).equals(id) || o.orderNo.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public Member newMember() {
        Member m = new Member();
        m.memberId = String.valueOf(nextId++);
        members.put(m.memberId, m);
        return m;
    }

    /** A new random token for the member (previous tokens stay valid until removed). */
    public String issueToken(Member m) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m.memberId);
        return t;
    }

    /** A 6-digit code, stored for (type, target) and returned; the next verify must present it. */
    public String sendCode(String type, String target) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        sentCodes.put(type + "|" + target.toLowerCase(), code);
        return code;
    }

    /** True when the code matches what was sent for (type, target). A used code stays valid. */
    public boolean checkCode(String type, String target, String code) {
        String sent = sentCodes.get(type + "|" + target.toLowerCase());
        return sent != null && sent.equals(code.trim());
    }

    public JsonArray arr(String seedKey) {
        JsonElement e = seed.get(seedKey);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject obj(String seedKey) {
        JsonElement e = seed.get(seedKey);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public String today() {
        return LocalDate.now().toString();
    }

    void event(Order o, String state) {
        Event e = new Event();
        e.time = ++clock;
        e.memberId = o.memberId;
        e.orderNo = o.orderNo;
        e.orderId = o.orderId;
        e.state = state;
        orderEvents.add(e);
    }

    /** Simple HTML pages for the web links the server hands out (/html/product/ID, content/N, article/ID). */
    String page(String path) {
        String[] p = path.split("/");
        if (p.length < 2) {
            return null;
        }
        if ("coupon".equals(p[0])) {
            for (Member m : members.values()) {
                for (MemberCoupon c : m.coupons) {
                    if (c.barcode.equals(p[1])) {
                        return "<html><body><h1>Coupon " + c.barcode + "</h1></body></html>";
                    }
                }
            }
            return null;
        }
        int id;
        try {
            id = Integer.parseInt(p[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        String title = null;
        String body = null;
        if ("product".equals(p[0]) && product(id) != null) {
            title = product(id).productName;
            body = product(id).summary;
        } else if ("content".equals(p[0]) && id >= 1 && id <= arr("contents").size()) {
            JsonObject c = arr("contents").get(id - 1).getAsJsonObject();
            title = Json.s(c, "Title");
            body = Json.s(c, "Content");
        } else if ("autologin".equals(p[0]) && member(p[1]) != null) {
            title = "Welcome";
            body = "<p>Signed in as " + member(p[1]).loginName + ".</p>";
        } else if ("pay".equals(p[0]) && order(p[1]) != null) {
            title = "Order " + order(p[1]).orderNo;
            body = "<p>Online payment is not available here.</p>";
        } else if ("article".equals(p[0])) {
            for (JsonElement e : arr("articles")) {
                if (Json.i(e.getAsJsonObject(), "id", 0) == id) {
                    title = Json.s(e.getAsJsonObject(), "title");
                    body = Json.s(e.getAsJsonObject(), "content");
                }
            }
        }
        return title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
