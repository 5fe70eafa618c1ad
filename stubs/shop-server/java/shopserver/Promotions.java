// Stand-in for the shop's promotion service (the page src/main/assets/index.html asks it): works
// out the promotions of products and of a cart from the seeded promotions ("promotions" with a
// "rule") and the request, in the service's ABP-style envelope (api.md E3).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Req;
import shopserver.State.Member;
import shopserver.State.Product;
import shopserver.State.Sku;

import static shopserver.Json.m;

/** promotion/productPromotions, promotion/shoppingCartPromotions, and the promotion adds of shopcart/AddV6. */
final class Promotions {

    private Promotions() {
    }

    static void register(ShopServer s) {
        s.on(Promotions::products, "promotion/productPromotions");
        s.on(Promotions::cart, "promotion/shoppingCartPromotions");
        ShopServer.Handler add = s.route("shopcart/AddV6");
        s.on(r -> promotionAdd(r, add), "shopcart/AddV6");
        for (String key : new String[]{"shopcart/GetPagedListV8", "ShopCart/PromotionReport"}) {
            ShopServer.Handler h = s.route(key);
            s.on(r -> packages(r, h.handle(r)), key);
        }
    }

    private static Map<String, Object> e3(Object result) {
        return m("success", true, "result", result, "error", null, "unAuthorizedRequest", false);
    }

    /** The seeded promotions that cover the product owning this SKU. */
    private static List<JsonObject> covering(State st, int skuId) {
        List<JsonObject> out = new ArrayList<>();
        Product p = st.productBySku(skuId);
        for (JsonElement e : st.arr("promotions")) {
            JsonObject o = e.getAsJsonObject();
            if (p != null && o.getAsJsonArray("eshopProductIds").contains(new com.google.gson.JsonPrimitive(p.eshopProductId))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject rule(JsonObject promo) {
        return promo.has("rule") ? promo.getAsJsonObject("rule") : new JsonObject();
    }

    /** ExchangeProductListBean rows of a rule list [{skuId, quantity, price}] (price: the offer price, else the SKU's). */
    private static List<Map<String, Object>> items(Req r, JsonObject rule, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : rule.has(key) ? rule.getAsJsonArray(key) : new JsonArray()) {
            JsonObject it = e.getAsJsonObject();
            Product p = r.state.productBySku(Json.i(it, "skuId", 0));
            Sku s = State.sku(p, Json.i(it, "skuId", 0));
            double offer = it.has("price") ? Json.d(it, "price") : s.price;
            out.add(m("productId", String.valueOf(s.id), "parentId", String.valueOf(p.posProductId), "name", p.productName,
                    "image", p.images.get(0), "attribute", Catalogue.skuText(p, s), "productNo", s.productNo, "barcode", p.barcode,
                    "quantity", String.valueOf(Math.max(1, Json.i(it, "quantity", 1))), "salesPrice", Json.round2(s.price * Catalogue.rate(r)),
                    "reduction", Json.round2((s.price - offer) * Catalogue.rate(r))));
        }
        return out;
    }

    private static Map<String, Object> exchange(Req r, JsonObject rule) {
        JsonObject x = rule.has("exchange") ? rule.getAsJsonObject("exchange") : null;
        return x == null ? null : m("mode", Json.s(x, "mode"), "pricing", Json.s(x, "pricing"), "optionalQuantity", Json.s(x, "optionalQuantity"),
                "exchangeAmounts", Json.num(Json.d(x, "exchangeAmounts") * Catalogue.rate(r)), "exchangePoints", Json.s(x, "exchangePoints"),
                "exchangeProductList", items(r, x, "products"));
    }

    /** Promotions: list[] per requested product (SKU id) with the promotions that cover it. */
    private static Object products(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement id : r.json == null || !r.json.has("products") ? new JsonArray() : r.json.getAsJsonArray("products")) {
            List<Object> promos = new ArrayList<>();
            for (JsonObject o : covering(r.state, id.getAsInt())) {
                JsonObject rule = rule(o);
                promos.add(m("promotionId", Json.i(o, "promotionId", 0), "title", Json.s(o, "title"), "category", Json.s(o, "category"),
                        "rule", m("minimumQuantity", Json.i(rule, "minimumQuantity", 0), "maximumQuantity", Json.i(rule, "maximumQuantity", 0),
                                "optionalQuantity", Json.s(rule, "optionalQuantity"), "givingType", Json.s(rule, "givingType"),
                                "exchange", exchange(r, rule), "productList", items(r, rule, "products"), "giftProductList", items(r, rule, "gifts"))));
            }
            list.add(m("productId", id.getAsInt(), "promotions", promos));
        }
        return e3(m("list", list));
    }

    /**
     * ShopCartPromotions from the cart lines (options): each line goes to the promotion it names
     * when that covers it (else it is an except naming the invalid one), or to the first seeded
     * promotion with a rule that covers it; a line no such promotion covers is an except.
     */
    private static Object cart(Req r) {
        return e3(ofCart(r, r.json == null || !r.json.has("options") ? new JsonArray() : r.json.getAsJsonArray("options")));
    }

    /** The ShopCartPromotions result (list, excepts) of these cart lines; the checkout prices the order with it. */
    static Map<String, Object> ofCart(Req r, JsonArray options) {
        Map<JsonObject, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<JsonObject, List<JsonObject>> others = new java.util.IdentityHashMap<>();
        List<Object> excepts = new ArrayList<>();
        Map<String, List<JsonObject>> packages = new LinkedHashMap<>();
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject();
            if (!Json.s(o, "group").isEmpty()) {
                packages.computeIfAbsent(Json.i(o, "promotionId", 0) + "|" + Json.s(o, "group"), k -> new ArrayList<>()).add(o);
                continue;
            }
            List<JsonObject> cover = new ArrayList<>();
            for (JsonObject p : covering(r.state, Json.i(o, "productId", 0))) {
                if (p.has("rule") && !"package".equalsIgnoreCase(Json.s(p, "category"))) {
                    cover.add(p);
                }
            }
            JsonObject chosen = cover.isEmpty() ? null : cover.get(0);
            int named = Json.i(o, "promotionId", 0);
            if (named > 0) {
                chosen = null;
                for (JsonObject p : cover) {
                    chosen = Json.i(p, "promotionId", 0) == named ? p : chosen;
                }
            }
            List<JsonObject> rest = new ArrayList<>(cover);
            rest.remove(chosen);
            others.put(o, rest);
            if (chosen == null) {
                excepts.add(m("productId", Json.s(o, "productId"), "parentId", Json.i(o, "parentId", 0), "quantity", Json.i(o, "quantity", 1),
                        "unitPrice", Json.d(o, "unitPrice"), "selected", Boolean.parseBoolean(Json.s(o, "selected")), "group", "",
                        "promotionId", 0, "invalidPromotionId", named, "otherPromotions", brief(rest)));
            } else {
                groups.computeIfAbsent(chosen, k -> new ArrayList<>()).add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<JsonObject, List<JsonObject>> g : groups.entrySet()) {
            list.add(promotion(r, g.getKey(), g.getValue(), others));
        }
        for (Map.Entry<String, List<JsonObject>> g : packages.entrySet()) {
            list.add(packageOf(r, g.getKey().substring(0, g.getKey().indexOf('|')), g.getKey().substring(g.getKey().indexOf('|') + 1), g.getValue()));
        }
        return m("list", list, "excepts", excepts);
    }

    private static List<Object> brief(List<JsonObject> promos) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : promos) {
            out.add(m("promotionId", Json.i(p, "promotionId", 0), "title", Json.s(p, "title"), "category", Json.s(p, "category")));
        }
        return out;
    }

    /** One ListBean: whether the selected lines meet the rule, its discount, and per line its gifts. */
    private static Map<String, Object> promotion(Req r, JsonObject promo, List<JsonObject> lines, Map<JsonObject, List<JsonObject>> others) {
        JsonObject rule = rule(promo);
        String category = Json.s(promo, "category").toLowerCase();
        int qty = 0;
        double amount = 0;
        for (JsonObject o : lines) {
            if (Boolean.parseBoolean(Json.s(o, "selected"))) {
                qty += Json.i(o, "quantity", 1);
                amount += Json.d(o, "unitPrice") * Json.i(o, "quantity", 1);
            }
        }
        int min = Json.i(rule, "minimumQuantity", 0);
        int max = Json.i(rule, "maximumQuantity", 0);
        double threshold = Json.d(rule, "threshold") * Catalogue.rate(r);
        boolean match = category.startsWith("suffice") ? qty > 0 && amount >= threshold : qty >= Math.max(1, min) && (max <= 0 || qty <= max);
        List<Object> products = new ArrayList<>();
        for (JsonObject o : lines) {
            Product p = r.state.productBySku(Json.i(o, "productId", 0));
            Sku s = State.sku(p, Json.i(o, "productId", 0));
            boolean gifts = "gift".equals(category) && Boolean.parseBoolean(Json.s(o, "selected")) && Json.i(o, "quantity", 1) >= Math.max(1, min);
            products.add(m("productId", String.valueOf(s.id), "parentId", p.posProductId, "name", p.productName, "image", p.images.get(0),
                    "attribute", Catalogue.skuText(p, s), "productNo", s.productNo, "barcode", p.barcode, "quantity", Json.i(o, "quantity", 1),
                    "unitPrice", Json.d(o, "unitPrice"), "discount", 0, "totalDiscount", 0, "points", 0,
                    "selected", Boolean.parseBoolean(Json.s(o, "selected")), "otherPromotions", brief(others.get(o)),
                    "gifts", gifts ? m("giftProductList", items(r, rule, "gifts"), "optionalQuantity", Json.s(rule, "optionalQuantity"),
                            "givingType", Json.s(rule, "givingType")) : null));
        }
        boolean reduction = "sufficereduction".equals(category);
        return m("promotionId", Json.i(promo, "promotionId", 0), "title", Json.s(promo, "title"), "category", Json.s(promo, "category"),
                "group", "", "guiding", reduction ? "Spend {0}, save {1}" : "",
                "guidingParams", reduction ? new String[]{Json.s(rule, "threshold"), Json.s(rule, "reduction")} : new String[0],
                "allowCoupon", true, "freeShipping", false, "endTime", "",
                "result", m("match", match, "discount", reduction && match ? Json.round2(Json.d(rule, "reduction") * Catalogue.rate(r)) : 0,
                        "pricing", "single".equals(category) ? "single" : "plural", "exchange", "single".equals(category) ? exchange(r, rule) : null,
                        "minimumQuantity", String.valueOf(min), "maximumQuantity", String.valueOf(max), "products", products));
    }

    /**
     * shopcart/AddV6 with a promotion: an exchange add also puts its checked exchange products
     * (ChildProducts) in the cart, and a package add (jsonContent, no product) puts its items.
     */
    private static Object promotionAdd(Req r, ShopServer.Handler add) {
        String promo = r.i("promotionId", 0) > 0 ? String.valueOf(r.i("promotionId", 0)) : "";
        Member mem = r.member();
        if (mem != null && "package".equalsIgnoreCase(r.p("category")) && r.i("eshopProductID", 0) == 0) {
            JsonArray items = Json.arr(r.p("jsonContent"));
            int sku = items.size() == 0 ? 0 : Json.i(items.get(0).getAsJsonObject(), "productId", 0);
            Product p = r.state.productBySku(sku);
            String err = p == null ? "Product not found" : Orders.addLine(r.state, mem, p, State.sku(p, sku), 1, promo, r.p("category"), 0, new LinkedHashMap<>());
            if (err != null) {
                return Json.fail(1, err);
            }
            mem.cart.get(0).assembleKey = r.p("assembleKey");
            mem.cart.get(0).jsonContent = r.p("jsonContent");
            return m("code", 0, "message", "Added to the cart", "reason", null, "data", null);
        }
        Object out = add.handle(r);
        if (mem != null && out instanceof Map && Integer.valueOf(0).equals(((Map<?, ?>) out).get("code"))) {
            for (JsonElement e : Json.arr(r.p("childProducts"))) {
                JsonObject c = e.getAsJsonObject();
                Product p = r.state.productBySku(Json.i(c, "ProductId", 0));
                if (p != null && Orders.addLine(r.state, mem, p, State.sku(p, Json.i(c, "ProductId", 0)), Math.max(1, Json.i(c, "Quantity", 1)),
                        promo, r.p("category"), Json.i(c, "Gift", 1), new LinkedHashMap<>()) == null) {
                    mem.cart.get(0).giftKey = Json.s(c, "GiftKey");
                }
            }
        }
        return out;
    }

    /** The rule's offer price of this SKU in the promotion (exchange item, gift, package item), or -1 when it names none. */
    static double offer(State st, String promotionId, int skuId) {
        JsonObject rule = rule(promotion(st, promotionId));
        JsonArray all = new JsonArray();
        for (String key : new String[]{"products", "gifts"}) {
            all.addAll(rule.has(key) ? rule.getAsJsonArray(key) : new JsonArray());
            all.addAll(rule.has("exchange") && rule.getAsJsonObject("exchange").has(key) ? rule.getAsJsonObject("exchange").getAsJsonArray(key) : new JsonArray());
        }
        for (JsonElement e : all) {
            if (Json.i(e.getAsJsonObject(), "skuId", 0) == skuId && e.getAsJsonObject().has("price")) {
                return Json.d(e.getAsJsonObject(), "price");
            }
        }
        return -1;
    }

    /** The seeded promotion with this id (or an empty one). */
    static JsonObject promotion(State st, String id) {
        for (JsonElement e : st.arr("promotions")) {
            if (Json.s(e.getAsJsonObject(), "promotionId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A package's ListBean: its items per package, how many packages, their price and the saving. */
    private static Map<String, Object> packageOf(Req r, String promotionId, String group, List<JsonObject> lines) {
        JsonObject promo = promotion(r.state, promotionId);
        List<Object> products = new ArrayList<>();
        int packets = 1;
        double unit = 0;
        double saving = 0;
        for (JsonObject o : lines) {
            int sku = Json.i(o, "productId", 0);
            JsonObject item = new JsonObject();
            for (JsonElement e : rule(promo).has("products") ? rule(promo).getAsJsonArray("products") : new JsonArray()) {
                item = Json.i(e.getAsJsonObject(), "skuId", 0) == sku ? e.getAsJsonObject() : item;
            }
            Product p = r.state.productBySku(sku);
            Sku s = State.sku(p, sku);
            int each = Math.max(1, Json.i(item, "quantity", 1));
            packets = Math.max(1, Json.i(o, "quantity", 1) / each);
            unit += Json.d(o, "unitPrice") * each;
            saving += (s.price - (item.has("price") ? Json.d(item, "price") : s.price)) * Catalogue.rate(r) * each;
            products.add(m("productId", String.valueOf(sku), "parentId", p.posProductId, "name", p.productName, "image", p.images.get(0),
                    "attribute", Catalogue.skuText(p, s), "productNo", s.productNo, "quantity", each, "unitPrice", Json.d(o, "unitPrice"),
                    "selected", Boolean.parseBoolean(Json.s(o, "selected"))));
        }
        return m("promotionId", Integer.parseInt(promotionId), "title", Json.s(promo, "title"), "category", "package", "group", group,
                "guiding", "", "guidingParams", new String[0], "allowCoupon", true, "freeShipping", false, "endTime", "",
                "result", m("match", true, "discount", Json.round2(saving * packets), "packetQty", packets, "packetUnitPrice", Json.round2(unit),
                        "pricing", "plural", "products", products));
    }

    /** The cart's package rows get their items (packageProductDto) from the line's jsonContent. */
    @SuppressWarnings("unchecked")
    private static Object packages(Req r, Object out) {
        Member mem = r.member();
        Object data = out instanceof Map ? ((Map<String, Object>) out).get("data") : null;
        if (mem == null || !(data instanceof Map)) {
            return out;
        }
        for (Map<String, Object> row : (List<Map<String, Object>>) ((Map<String, Object>) data).get("salesList")) {
            for (State.CartLine l : mem.cart) {
                if (l.itemId == (Integer) row.get("itemId") && "package".equalsIgnoreCase(l.category)) {
                    List<Object> items = new ArrayList<>();
                    for (JsonElement e : Json.arr(l.jsonContent)) {
                        JsonObject o = e.getAsJsonObject();
                        int sku = Json.i(o, "productId", Json.i(o, "pOSChildProductId", 0));
                        Product p = r.state.productBySku(sku);
                        if (p != null) {
                            items.add(m("productId", sku, "parentId", p.posProductId, "quantity", Math.max(1, Json.i(o, "quantity", 1)),
                                    "productName", p.productName, "salesPropertys", Catalogue.skuText(p, State.sku(p, sku)), "imgPath", p.images.get(0),
                                    "unitPrice", Json.round2(State.sku(p, sku).price * Catalogue.rate(r))));
                        }
                    }
                    row.put("packageProductDto", items);
                }
            }
        }
        return out;
    }
}
