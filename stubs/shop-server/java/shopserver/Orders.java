// Stand-in for the shop backend (see ShopServer): cart, checkout, orders and payment.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Req;
import shopserver.State.Address;
import shopserver.State.CartLine;
import shopserver.State.Member;
import shopserver.State.MemberCoupon;
import shopserver.State.Order;
import shopserver.State.OrderLine;
import shopserver.State.Product;
import shopserver.State.Sku;

import static shopserver.Catalogue.money;
import static shopserver.Json.e2;
import static shopserver.Json.fail;
import static shopserver.Json.m;
import static shopserver.Json.ok;

/** api.md sections 6 to 9. */
final class Orders {

    private Orders() {
    }

    static void register(ShopServer s) {
        s.on(Orders::add, "shopcart/AddV6");
        s.on(r -> cart(r, r.authed()), "shopcart/GetPagedListV8");
        s.on(Orders::report, "ShopCart/PromotionReport");
        s.on(Orders::check, "shopcart/CheckProductV6");
        s.on(r -> ok(r.state.arr("sendTypes")), "checkout/GetSendTypeV6");
        s.on(Orders::express, "Delivery/GetExpressCompanyV6");
        s.on(Orders::sendTime, "Delivery/GetSendTimeV7");
        s.on(r -> ok(m("list", r.state.arr("pickupShops"))), "checkout/GetShopPickupV6", "checkout/GetShopPickupV7");
        s.on(Orders::pickupAreas, "checkout/GetSelfPickupFirstLevelV6");
        s.on(Orders::pickupPoints, "checkout/GetSelfPickupV7");
        s.on(Orders::cabinetTypes, "checkout/GetSmartCabinetTypeV6");
        s.on(Orders::cabinets, "checkout/GetSmartCabinetAreaV6");
        s.on(Orders::confirm, "ConfirmOrder/ShopingConfimOrderV7");
        s.on(Orders::submit, "ConfirmOrder/SubmitOrderV7");
        s.on(Orders::list, "order/getPagedlistV7");
        s.on(Orders::detail, "order/DetailV8");
        s.on(Orders::receive, "order/ConfirmOrder");
        s.on(Orders::cancel, "order/CancelOrder");
        s.on(Orders::delete, "order/DeleteOrderV5");
        s.on(Orders::buyAgain, "Order/BuyAgain");
        s.on(Orders::notes, "order/GetDeliveNoteListV5");
        s.on(Orders::comment, "order/Comments");
        s.on(Orders::bankReceipt, "order/UploadPayBankTrans", "order/UploadBankTrans");
        s.on(Orders::payTypes, "checkout/getPayType");
        s.on(Orders::prePay, "checkout/PrePayV5", "Preferential/ConponPrePay");
        s.on(r -> e2(false, "This payment method is not available", null), "pay/GetPayPalPayStr");
        s.on(Orders::weChat, "pay/GetWeChatPayStr");
        s.on(Orders::payMe, "pay/GetPayMePayStr");
        s.on(Orders::alipayString, "pay/GetAliPayStringV2", "checkout/GetAlipayGlobalCnUserString",
                "checkout/GetAlipayGlobalHkUserString", "checkout/GetForeignString");
        s.on(Orders::offline, "checkout/SetCashOnDelivery");
        s.on(Orders::status, "order/GetOrderStatus");
        s.on(Orders::updateInfo, "order/UpdateOrderInfo");
        s.on(Orders::havePay, "order/Set_Order_HavePayv5", "order/Set_Order_HavePay");
        s.on(r -> ok(null), "api/Logistics");
        PayMe.register(s);
    }

    // ---------------------------------------------------------------- cart

    private static Member mustMember(Req r) {
        Member mem = r.member();
        if (mem == null) {
            throw new ShopServer.Reply(fail(1, "Please log in first"));
        }
        return mem;
    }

    /** Adds a SKU to a member's cart, merging with a line of the same SKU, promotion and kind. */
    static String addLine(State st, Member mem, Product p, Sku sku, int qty, String promotionId, String category,
                          int gift, Map<Integer, Integer> removal) {
        if (sku.stock <= 0) {
            return "This item is out of stock";
        }
        CartLine line = null;
        for (CartLine l : mem.cart) {
            if (l.skuId == sku.id && l.promotionId.equals(promotionId) && l.gift == gift && l.category.equals(category)) {
                line = l;
            }
        }
        int total = qty + (line == null ? 0 : line.quantity);
        if (total > Math.min(sku.stock, p.quantityMax)) {
            return "Only " + Math.min(sku.stock, p.quantityMax) + " can be bought";
        }
        if (line == null) {
            line = new CartLine();
            line.itemId = st.nextId++;
            line.skuId = sku.id;
            line.eshopProductId = p.eshopProductId;
            line.promotionId = promotionId;
            line.category = category;
            line.gift = gift;
            mem.cart.add(0, line);
        }
        line.quantity = total;
        line.selected = true;
        for (Map.Entry<Integer, Integer> e : removal.entrySet()) {
            if (p.removalServices.contains(e.getKey())) {
                line.removal.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
        return null;
    }

    static Map<Integer, Integer> removal(JsonArray items) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        for (JsonElement e : items) {
            if (e.isJsonObject() && Json.i(e.getAsJsonObject(), "removeItemId", 0) > 0) {
                out.put(Json.i(e.getAsJsonObject(), "removeItemId", 0), Math.max(1, Json.i(e.getAsJsonObject(), "quantity", 1)));
            }
        }
        return out;
    }

    private static Object add(Req r) {
        Member mem = mustMember(r);
        Product p = r.state.productBySku(r.i("pOSChildProductId", 0));
        Sku sku = p == null ? null : State.sku(p, r.i("pOSChildProductId", 0));
        if (p == null) {
            p = r.state.product(r.i("eshopProductID", 0));
            if (p != null) {
                for (Sku s : p.skus) {
                    sku = sku == null && s.stock > 0 ? s : sku;
                }
            }
        }
        if (p == null || sku == null) {
            return fail(1, p == null ? "Product not found" : "This item is out of stock");
        }
        int qty = Math.max(1, r.i("quantity", 1));
        String promo = "0".equals(r.p("promotionId")) || "null".equals(r.p("promotionId")) ? "" : r.p("promotionId");
        String err = addLine(r.state, mem, p, sku, qty, promo, r.p("category"), 0, removal(Json.arr(r.p("removeItem"))));
        if (err != null) {
            return fail(1, err);
        }
        CartLine l = mem.cart.get(0);
        l.assembleKey = r.p("assembleKey");
        l.jsonContent = r.p("jsonContent");
        return m("code", 0, "message", "Added to the cart", "reason", null, "data", m("itemId", l.itemId));
    }

    static Map<String, Object> cartRow(Req r, CartLine l) {
        Product p = r.state.product(l.eshopProductId);
        Sku s = State.sku(p, l.skuId);
        List<Map<String, Object>> removal = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : l.removal.entrySet()) {
            JsonObject rs = removalService(r.state, e.getKey());
            removal.add(m("removalServiceId", e.getKey(), "removalServiceName", Json.s(rs, "productName"),
                    "quantity", e.getValue(), "salesPrice", Json.num(Json.d(rs, "salesPrice") * Catalogue.rate(r)),
                    "salesPriceStr", money(r, Json.d(rs, "salesPrice"))));
        }
        return m("itemId", l.itemId, "posProductId", String.valueOf(p.posProductId), "posChildProductId", String.valueOf(s.id),
                "eshopProductId", String.valueOf(p.eshopProductId), "productNo", s.productNo, "productName", p.productName,
                "imgPath", p.images.get(0), "showPrice", money(r, s.price), "grayPrice", Catalogue.gray(r, s.price, s.grayPrice),
                "numPrice", Json.round2(s.price * Catalogue.rate(r)), "quantity", String.valueOf(l.quantity),
                "quantityMin", p.quantityMin, "quantityMax", Math.min(p.quantityMax, s.stock),
                "quantityPurchaseStr", "Limit " + p.quantityMax, "inventory", s.stock, "isSelect", l.selected ? 1 : 0,
                "isSuit", 0, "salesType", l.gift, "salesPropertys", Catalogue.skuText(p, s), "category", l.category,
                "gift", l.gift, "giftKey", l.giftKey, "promotionId", l.promotionId.matches("\\d+") ? Integer.parseInt(l.promotionId) : 0, "assembleKey", l.assembleKey,
                "invalidReason", s.stock > 0 ? "" : "Out of stock", "invalidTotalNumStr", "",
                "removalServices", removal, "packageProductDto", new ArrayList<>());
    }

    static JsonObject removalService(State st, int id) {
        for (JsonElement e : st.arr("removalServices")) {
            if (Json.i(e.getAsJsonObject(), "id", 0) == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static boolean valid(State st, CartLine l) {
        Product p = st.product(l.eshopProductId);
        return p != null && State.sku(p, l.skuId) != null && State.sku(p, l.skuId).stock >= Math.max(1, l.quantity);
    }

    /** The cart (ShopCartV5Bean) with the selected total computed. */
    static Object cart(Req r, Member mem) {
        List<Map<String, Object>> sales = new ArrayList<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        int selected = 0;
        double total = 0;
        boolean all = true;
        if (mem != null) {
            for (CartLine l : mem.cart) {
                if (valid(r.state, l)) {
                    sales.add(cartRow(r, l));
                    all &= l.selected;
                    if (l.selected) {
                        selected += l.quantity;
                        total += lineMoney(r.state, l.skuId, l.quantity, l.removal);
                    }
                } else {
                    invalid.add(cartRow(r, l));
                }
            }
        }
        return ok(m("salesList", sales, "invalidList", invalid, "isAllSelect", all && !sales.isEmpty() ? 1 : 0,
                "selectNum", selected, "invalidTotalNum", invalid.size(), "totalPrice", Json.num(total * Catalogue.rate(r)),
                "totalPriceStr", money(r, total)));
    }

    static double lineMoney(State st, int skuId, int qty, Map<Integer, Integer> removal) {
        Product p = st.productBySku(skuId);
        double v = p == null ? 0 : State.sku(p, skuId).price * qty;
        for (Map.Entry<Integer, Integer> e : removal.entrySet()) {
            v += Json.d(removalService(st, e.getKey()), "salesPrice") * e.getValue();
        }
        return v;
    }

    /** options = the complete new cart: quantities/selection replaced, missing lines removed. */
    private static Object report(Req r) {
        Member mem = mustMember(r);
        List<CartLine> next = new ArrayList<>();
        for (JsonElement e : Json.arr(r.p("options"))) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            CartLine line = null;
            for (CartLine l : mem.cart) {
                if (l.itemId == Json.i(o, "itemId", -1)) {
                    line = l;
                }
            }
            if (line == null) {
                Product p = r.state.productBySku(Json.i(o, "productId", 0));
                if (p == null) {
                    continue;
                }
                line = new CartLine();
                line.itemId = r.state.nextId++;
                line.skuId = Json.i(o, "productId", 0);
                line.eshopProductId = p.eshopProductId;
                line.gift = Json.i(o, "gift", 0);
                line.giftKey = Json.s(o, "giftKey");
                line.category = Json.s(o, "category");
                line.promotionId = Json.s(o, "promotionId");
            }
            if (next.contains(line)) {
                continue;
            }
            line.quantity = Math.max(1, Json.i(o, "quantity", line.quantity));
            line.selected = Json.i(o, "isChecked", line.selected ? 1 : 0) == 1;
            line.assembleKey = Json.s(o, "assembleKey");
            line.jsonContent = Json.s(o, "jsonContent");
            if (o.has("removeItem") && o.get("removeItem").isJsonArray()) {
                line.removal = removal(o.getAsJsonArray("removeItem"));
            }
            next.add(line);
        }
        mem.cart.clear();
        mem.cart.addAll(next);
        return cart(r, mem);
    }

    private static Object check(Req r) {
        Member mem = mustMember(r);
        List<Integer> ids = Catalogue.ids(r.p("posChildProductId"), "pOSChildProductId");
        for (CartLine l : mem.cart) {
            if (ids.contains(l.skuId)) {
                l.selected = "1".equals(r.p("ischeck"));
            }
        }
        return cart(r, mem);
    }

    // ---------------------------------------------------------------- checkout

    private static Object express(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("expressCompanies")) {
            rows.add(m("ExpressId", Json.i(e.getAsJsonObject(), "ExpressId", 0), "ExpressName", Json.s(e.getAsJsonObject(), "ExpressName")));
        }
        return ok(rows);
    }

    /** fastest = days from today to the first date (the app's date picker starts there). */
    private static Object sendTime(Req r) {
        LocalDate today = LocalDate.now();
        String date = r.has("date") ? r.p("date") : today.toString();
        int kind = r.i("isDelivery", 1);
        if (kind == 1) {
            // slots from today up to deliveryDays ahead; other dates have none
            boolean none = date.compareTo(today.toString()) < 0
                    || date.compareTo(today.plusDays(Json.i(r.state.seed, "deliveryDays", 14)).toString()) > 0;
            return ok(m("state", none ? 1 : 2, "fastest", 0, "timeData", none ? new JsonArray() : r.state.arr("sendTimes")));
        }
        return ok(m("state", 0, "fastest", 0, "timeData", new JsonArray()));
    }

    private static Object pickupAreas(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("selfPickup")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.i(o, "parentId", 0) != r.i("parentId", 0)) {
                continue; // the areas under the asked one (top level without parentId)
            }
            rows.add(m("areaId", Json.i(o, "areaId", 0), "areaName", Json.s(o, "areaName"), "deep", Json.i(o, "deep", 1)));
        }
        return ok(m("list", rows));
    }

    private static Object pickupPoints(Req r) {
        JsonArray pts = new JsonArray();
        for (JsonElement e : r.state.arr("selfPickup")) {
            if (Json.i(e.getAsJsonObject(), "areaId", 0) == r.i("parentId", 0) || !r.has("parentId")) {
                pts.addAll(e.getAsJsonObject().getAsJsonArray("points"));
            }
        }
        List<JsonElement> all = new ArrayList<>();
        pts.forEach(all::add);
        return ok(m("totalPages", Json.pages(all.size(), 10), "list", Json.page(all, r.i("pageIndex", 1), 10)));
    }

    private static Object cabinetTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.arr("smartCabinets")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (JsonElement c : o.getAsJsonArray("child")) {
                c.getAsJsonObject().remove("list");
            }
            out.add(o);
        }
        return ok(m("list", out));
    }

    private static Object cabinets(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.arr("smartCabinets")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("child")) {
                if (Json.s(c.getAsJsonObject(), "name").equals(r.p("districtName")) || !r.has("districtName")) {
                    out.addAll(c.getAsJsonObject().getAsJsonArray("list"));
                }
            }
        }
        return ok(m("list", out));
    }

    /** The priced order: lines, money and the coupon/points outcome. */
    static class Quote {
        final List<OrderLine> lines = new ArrayList<>();
        final List<CartLine> cartLines = new ArrayList<>();
        double products;
        double removal;
        double freight;
        double coupon;
        double integralMoney;
        int integralUsed;
        /** The cart promotions' discount, and per promotion id its part. */
        double promotion;
        final Map<String, Double> discounts = new LinkedHashMap<>();
        MemberCoupon usedCoupon;
        String couponMsg = "";
        String shippingName = "";

        double total() {
            return Math.max(0, products + removal + freight - promotion - coupon - integralMoney);
        }
    }

    static Quote quote(Req r, Member mem) {
        Quote q = new Quote();
        State st = r.state;
        if ("1".equals(r.p("isbuynow"))) {
            Map<Integer, Integer> rm = removal(Json.arr(r.p("removeItem")));
            for (JsonElement e : Json.arr(r.p("posChildProduct"))) {
                JsonObject o = e.getAsJsonObject();
                int skuId = Json.i(o, "pOSChildProductId", 0);
                if (st.productBySku(skuId) != null) {
                    OrderLine l = new OrderLine();
                    l.skuId = skuId;
                    l.eshopProductId = st.productBySku(skuId).eshopProductId;
                    l.quantity = Math.max(1, Json.i(o, "quantity", 1));
                    l.removal = q.lines.isEmpty() ? rm : new LinkedHashMap<>();
                    q.lines.add(l);
                }
            }
        } else {
            for (CartLine c : mem.cart) {
                if (c.selected && valid(st, c)) {
                    OrderLine l = new OrderLine();
                    l.skuId = c.skuId;
                    l.eshopProductId = c.eshopProductId;
                    l.quantity = c.quantity;
                    l.removal = new LinkedHashMap<>(c.removal);
                    q.lines.add(l);
                    q.cartLines.add(c);
                }
            }
        }
        for (OrderLine l : q.lines) {
            l.unitPrice = State.sku(st.product(l.eshopProductId), l.skuId).price;
            q.products += l.unitPrice * l.quantity;
            q.removal += lineMoney(st, l.skuId, 0, l.removal);
        }
        promote(r, q);
        if (r.i("isDelivery", 1) == 1) {
            JsonObject ex = null;
            for (JsonElement e : st.arr("expressCompanies")) {
                if (ex == null || Json.s(e.getAsJsonObject(), "ExpressId").equals(r.p("shippingId"))) {
                    ex = e.getAsJsonObject();
                }
            }
            if (ex != null && !q.lines.isEmpty()) {
                double free = Json.d(ex, "freeOver");
                q.freight = free > 0 && q.products >= free ? 0 : Json.d(ex, "fee");
                q.shippingName = Json.s(ex, "ExpressName");
            }
        }
        String code = r.has("couponNumber") ? r.p("couponNumber") : "";
        for (MemberCoupon c : mem.coupons) {
            if (!code.isEmpty() && c.barcode.equals(code) || code.isEmpty() && r.has("couponId") && !"0".equals(r.p("couponId"))
                    && c.barcode.equals(r.p("couponId"))) {
                JsonObject def = Extras.coupon(st, c.couponId);
                if (c.used || !Extras.usable(st, c)) {
                    q.couponMsg = "This coupon can no longer be used";
                } else if (q.products < Json.d(def, "targetAmount")) {
                    q.couponMsg = "The order must be at least " + money(r, Json.d(def, "targetAmount"));
                } else {
                    q.coupon = Extras.couponValue(def, q.products);
                    q.usedCoupon = c;
                }
            }
        }
        if (!code.isEmpty() && q.usedCoupon == null && q.couponMsg.isEmpty()) {
            q.couponMsg = "Coupon not found";
        }
        int want = r.i("useIntegral", 0);
        int perMoney = Math.max(1, Json.i(st.seed, "integralPerMoney", 10));
        if (want > 0) {
            int max = (int) Math.floor((q.products + q.removal + q.freight - q.promotion - q.coupon) * perMoney);
            q.integralUsed = Math.max(0, Math.min(want, Math.min(mem.integral, max)));
            q.integralMoney = (double) q.integralUsed / perMoney;
        }
        return q;
    }

    /**
     * The cart lines' promotions as the promotion service works them out for the cart page
     * (Promotions.ofCart): a reached promotion's discount (spend-X reduction, package saving)
     * comes off the order, its exchange items and gifts cost the rule's offer price, a package
     * line costs its items.
     */
    static void promote(Req r, Quote q) {
        double rate = Catalogue.rate(r);
        JsonArray options = new JsonArray();
        for (CartLine c : q.cartLines) {
            boolean pack = "package".equalsIgnoreCase(c.category) && !c.assembleKey.isEmpty();
            JsonArray items = pack ? Json.arr(c.jsonContent) : new JsonArray();
            if (!pack) {
                JsonObject one = new JsonObject();
                one.addProperty("productId", c.skuId);
                items.add(one);
            }
            for (JsonElement e : c.gift == 0 ? items : new JsonArray()) {
                int sku = Json.i(e.getAsJsonObject(), "productId", Json.i(e.getAsJsonObject(), "pOSChildProductId", 0));
                Product p = r.state.productBySku(sku);
                if (p != null) {
                    options.add(ShopServer.GSON.toJsonTree(m("productId", sku, "parentId", p.posProductId, "selected", "true",
                            "quantity", Math.max(1, Json.i(e.getAsJsonObject(), "quantity", 1)) * c.quantity,
                            "unitPrice", State.sku(p, sku).price * rate, "group", pack ? c.assembleKey : "", "promotionId", c.promotionId)));
                }
            }
        }
        for (Object g : (List<?>) Promotions.ofCart(r, options).get("list")) {
            Map<?, ?> bean = (Map<?, ?>) g;
            Map<?, ?> result = (Map<?, ?>) bean.get("result");
            if (!Boolean.TRUE.equals(result.get("match"))) {
                continue;
            }
            String id = String.valueOf(bean.get("promotionId"));
            String group = String.valueOf(bean.get("group"));
            List<String> skus = new ArrayList<>();
            for (Object x : (List<?>) result.get("products")) {
                skus.add(String.valueOf(((Map<?, ?>) x).get("productId")));
            }
            double discount = ((Number) result.get("discount")).doubleValue() / rate;
            q.discounts.merge(id, discount, Double::sum);
            q.promotion += discount;
            for (int n = 0; n < q.lines.size(); n++) {
                CartLine c = q.cartLines.get(n);
                OrderLine l = q.lines.get(n);
                boolean main = c.gift == 0 && (group.isEmpty() ? c.assembleKey.isEmpty() && skus.contains(String.valueOf(c.skuId))
                        : group.equals(c.assembleKey) && id.equals(c.promotionId));
                double offer = c.gift != 0 && id.equals(c.promotionId) ? Promotions.offer(r.state, id, c.skuId) : -1;
                boolean item = offer >= 0;
                if (main || item) {
                    l.promotionId = id;
                    l.gift = c.gift;
                    l.unitPrice = item ? offer
                            : group.isEmpty() ? l.unitPrice : ((Number) result.get("packetUnitPrice")).doubleValue() / rate;
                }
            }
        }
        q.products = 0;
        for (OrderLine l : q.lines) {
            q.products += l.unitPrice * l.quantity;
        }
    }

    /** A promotion group of the order's lines: ShopingConfimOrderV7's PromotionsSales, or DetailV8's promotionDetails entry. */
    static Map<String, Object> promotionGroup(Req r, String id, double discount, List<OrderLine> lines, boolean detail) {
        JsonObject promo = Promotions.promotion(r.state, id);
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> exchange = new ArrayList<>();
        List<Map<String, Object>> gifts = new ArrayList<>();
        int packets = 1;
        for (OrderLine l : lines) {
            if (id.equals(l.promotionId)) {
                Map<String, Object> row = detail ? detailRow(r, l) : productRow(r, l);
                double full = State.sku(r.state.product(l.eshopProductId), l.skuId).price;
                if (l.gift != 0 && full > l.unitPrice) {
                    row.put("grayPrice", money(r, full));
                }
                (detail || l.gift == 0 ? items : l.gift == 1 ? exchange : gifts).add(row);
                packets = l.gift == 0 ? l.quantity : packets;
            }
        }
        if (!items.isEmpty() && !detail) {
            items.get(0).put("selectedGiftList", gifts);
        }
        return m("title", Json.s(promo, "title"), "category", Json.s(promo, "category"), "mode", "", "isFixedPrice", 0, "fixedPrice", "",
                "discount", discount > 0 ? money(r, discount) : "", detail ? "quantity" : "packQuantity", detail ? (Object) packets : String.valueOf(packets),
                detail ? "isSuit" : "exchangeList", detail ? (Object) 0 : exchange, detail ? "promotionProductDetails" : "productItem", items);
    }

    static Map<String, Object> productRow(Req r, OrderLine l) {
        Product p = r.state.product(l.eshopProductId);
        Sku s = State.sku(p, l.skuId);
        List<Map<String, Object>> removal = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : l.removal.entrySet()) {
            JsonObject rs = removalService(r.state, e.getKey());
            removal.add(m("removalServiceId", e.getKey(), "removalServiceName", Json.s(rs, "productName"),
                    "salesPrice", money(r, Json.d(rs, "salesPrice")), "quantity", e.getValue()));
        }
        return m("eshopProductId", String.valueOf(p.eshopProductId), "posChildProductId", String.valueOf(s.id),
                "productNo", s.productNo, "productName", p.productName, "salesPropertys", Catalogue.skuText(p, s),
                "imgPath", p.images.get(0), "quantity", String.valueOf(l.quantity), "showPrice", money(r, l.unitPrice),
                "grayPrice", Catalogue.gray(r, l.unitPrice, s.grayPrice), "category", "", "title", "", "mode", "",
                "reason", "", "selectedGiftList", new ArrayList<>(), "removalServices", removal);
    }

    private static Object confirm(Req r) {
        Member mem = mustMember(r);
        Quote q = quote(r, mem);
        int perMoney = Math.max(1, Json.i(r.state.seed, "integralPerMoney", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, Double> g : q.discounts.entrySet()) {
            groups.add(promotionGroup(r, g.getKey(), g.getValue(), q.lines, false));
        }
        for (OrderLine l : q.lines) {
            if (l.promotionId.isEmpty()) {
                rows.add(productRow(r, l));
            }
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (MemberCoupon c : mem.coupons) {
            if (c.used || !Extras.usable(r.state, c)) {
                continue;
            }
            JsonObject def = Extras.coupon(r.state, c.couponId);
            boolean can = q.products >= Json.d(def, "targetAmount");
            coupons.add(m("id", c.barcode, "title", Json.s(def, "name"), "barcode", c.barcode, "oneCode", c.barcode,
                    "twoCode", c.barcode, "version", "1", "canUse", can ? 1 : 0,
                    "theMoney", Extras.offer(r, def), "targetAmount", money(r, Json.d(def, "targetAmount")),
                    "preferentialType", Extras.kind(def), "applicableProductType", "All products",
                    "startDate", Json.s(def, "startDate"), "endDate", Json.s(def, "endDate"), "imageUrl", "@/img/coupon.png",
                    "remark", Json.s(def, "usageRules"), "stateTips", can ? "" : "Order amount too low",
                    "message", can ? "" : "The order must be at least " + money(r, Json.d(def, "targetAmount"))));
        }
        return ok(m("productList", m("promotionsSalesList", groups, "unPromotionSalesList", rows,
                "invalidList", new ArrayList<>(), "moneyItemFreight", money(r, q.freight), "moneyItemSurcharge", money(r, q.removal)),
                "moneyProducts", money(r, q.products), "moneyProductsStr", money(r, q.products),
                "moneyFreightTotal", money(r, q.freight), "moneySurcharge", money(r, q.removal), "moneyTax", money(r, 0),
                "moneyCoupon", money(r, q.coupon), "moneyIntegral", money(r, q.integralMoney), "moneyOrder", money(r, q.total()),
                "fullOffer", q.promotion > 0 ? money(r, q.promotion) : "",
                "totalDiscount", q.promotion + q.coupon + q.integralMoney > 0 ? money(r, q.promotion + q.coupon + q.integralMoney) : "",
                "couponList", coupons, "couponStatus", q.couponMsg.isEmpty() ? 1 : 0, "couponUnavailable", q.couponMsg,
                "integralStatus", mem.integral > 0 ? 1 : 0, "integralUseQuantity", String.valueOf(q.integralUsed),
                "integralUnavailable", mem.integral > 0 ? "" : "No points available", "availableIntegral", mem.integral,
                "integralErrorStatus", 0, "integralMsg", "Up to " + Math.min(mem.integral,
                        (int) Math.floor((q.products + q.removal + q.freight - q.coupon) * perMoney)) + " points",
                "integralToMoneyMsg", perMoney + ":1",
                "isPickup", r.i("isDelivery", 1) == 1 ? 0 : 1, "notSelfProductList", new ArrayList<>()));
    }

    private static Object submit(Req r) {
        Member mem = r.authed();
        if (mem == null) {
            return fail(1, "Please log in first");
        }
        Quote q = quote(r, mem);
        if (q.lines.isEmpty()) {
            return fail(220101, "There are no products to order");
        }
        if (!q.couponMsg.isEmpty()) {
            return fail(220102, q.couponMsg);
        }
        if (r.state.orderNeedsVerifiedContact && !mem.phoneVerified && !mem.emailVerified) {
            return m("code", 220105, "message", "Please verify your phone or e-mail before ordering", "reason", null,
                    "data", m("orderId", "", "smsVerifyRequired", "1", "emailVerifyRequired", "1"));
        }
        for (OrderLine l : q.lines) {
            Sku s = State.sku(r.state.product(l.eshopProductId), l.skuId);
            if (s.stock < l.quantity) {
                return fail(220103, r.state.product(l.eshopProductId).productName + ": only " + s.stock + " left");
            }
        }
        Order o = new Order();
        int kind = r.i("isDelivery", 1);
        o.isDelivery = kind;
        if (kind == 1) {
            Address a = null;
            for (Address x : mem.addresses) {
                if (String.valueOf(x.addressId).equals(r.p("addressId")) || String.valueOf(x.addressId).equals(r.p("memberAddressId"))) {
                    a = x;
                }
            }
            if (a == null) {
                return fail(220104, "Please choose a delivery address");
            }
            o.receiverName = a.receiverName;
            o.receiverPhone = a.receiverPhone;
            o.salutation = a.salutation;
            o.detailAddress = Members.addressText(r.state, a);
            o.shippingName = q.shippingName;
        } else {
            o.receiverName = r.p("contactName");
            o.receiverPhone = r.p("contactPhone");
            o.shippingName = kind == 2 ? "Store pickup" : kind == 3 ? "Smart cabinet" : "Pick-up point";
            o.detailAddress = pickupText(r, kind);
        }
        o.orderId = r.state.nextId++;
        o.orderNo = "SO" + LocalDate.now().toString().replace("-", "") + o.orderId;
        o.payNo = "PN" + o.orderId;
        o.memberId = mem.memberId;
        o.createDate = r.state.now();
        o.lines.addAll(q.lines);
        o.moneyProducts = q.products;
        o.removalMoney = q.removal;
        o.freight = q.freight;
        o.couponMoney = q.coupon;
        o.integralMoney = q.integralMoney;
        o.integralUsed = q.integralUsed;
        o.promotionMoney = q.promotion;
        o.discounts.putAll(q.discounts);
        o.total = q.total();
        o.deliveryTime = (r.p("deliveryDate") + " " + timeLabel(r)).trim();
        o.remark = r.p("remark");
        State.Payment pay = new State.Payment();
        pay.payId = r.state.nextId++;
        o.payments.add(pay);
        if (q.usedCoupon != null) {
            q.usedCoupon.used = true;
            o.couponBarcode = q.usedCoupon.barcode;
        }
        mem.integral -= q.integralUsed;
        for (OrderLine l : o.lines) {
            State.sku(r.state.product(l.eshopProductId), l.skuId).stock -= l.quantity;
        }
        mem.cart.removeAll(q.cartLines);
        if (o.total <= 0) {
            markPaid(r.state, o, "Free");
        }
        r.state.orders.add(o);
        r.state.event(o, "Created");
        return ok(m("orderId", String.valueOf(o.orderId), "orderNo", o.orderNo, "payNo", o.payNo, "orderMoney", money(r, o.total),
                "canPay", o.paid ? 0 : 1, "isSuccess", 1, "siteUrl", "", "smsVerifyRequired", "0", "emailVerifyRequired", "0"));
    }

    private static String timeLabel(Req r) {
        for (JsonElement e : r.state.arr("sendTimes")) {
            if (Json.s(e.getAsJsonObject(), "timeId").equals(r.p("timeId"))) {
                return Json.s(e.getAsJsonObject(), "time");
            }
        }
        return "";
    }

    private static String pickupText(Req r, int kind) {
        if (kind == 2) {
            for (JsonElement e : r.state.arr("pickupShops")) {
                if (Json.s(e.getAsJsonObject(), "id").equals(r.p("shopId"))) {
                    return Json.s(e.getAsJsonObject(), "shopName") + ", " + Json.s(e.getAsJsonObject(), "address");
                }
            }
        } else if (kind == 3) {
            for (JsonElement e : r.state.arr("smartCabinets")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("child")) {
                    for (JsonElement x : c.getAsJsonObject().getAsJsonArray("list")) {
                        if (Json.s(x.getAsJsonObject(), "edCode").equals(r.p("edCode"))) {
                            return Json.s(x.getAsJsonObject(), "name") + ", " + Json.s(x.getAsJsonObject(), "address");
                        }
                    }
                }
            }
        } else {
            for (JsonElement e : r.state.arr("selfPickup")) {
                for (JsonElement x : e.getAsJsonObject().getAsJsonArray("points")) {
                    if (Json.s(x.getAsJsonObject(), "id").equals(r.p("addressId"))) {
                        return Json.s(x.getAsJsonObject(), "shopName") + ", " + Json.s(x.getAsJsonObject(), "description");
                    }
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- orders

    static String statusName(Order o) {
        switch (o.status) {
            case State.PENDING: return "Pending payment";
            case State.TO_DELIVER: return "To be delivered";
            case State.IN_TRANSIT: return "In transit";
            case State.SHIPPED: return "Shipped";
            case State.COMPLETED: return "Completed";
            default: return "Cancelled";
        }
    }

    private static Object list(Req r) {
        Member mem = r.authed();
        List<Order> os = new ArrayList<>();
        for (Order o : App.ordersOf(r, mem)) {
            if (App.inFilter(o, r.i("status", 1))) {
                os.add(0, o);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : Json.page(os, r.i("pageIndex", 1), 10)) {
            List<Map<String, Object>> products = new ArrayList<>();
            int count = 0;
            for (OrderLine l : o.lines) {
                Product p = r.state.product(l.eshopProductId);
                Sku s = State.sku(p, l.skuId);
                count += l.quantity;
                products.add(m("productName", p.productName, "grayPrice", Catalogue.gray(r, l.unitPrice, s.grayPrice),
                        "quantity", String.valueOf(l.quantity), "productId", String.valueOf(s.id), "eshopProductId", p.eshopProductId,
                        "showPrice", money(r, l.unitPrice), "imgPath", p.images.get(0), "salesPropertys", Catalogue.skuText(p, s),
                        "productNo", s.productNo, "enableComments", o.status == State.COMPLETED && !l.reviewed ? 1 : 0));
            }
            rows.add(m("orderId", String.valueOf(o.orderId), "orderNo", o.orderNo, "orderStatus", statusName(o),
                    "orderStatusCode", o.status, "productSum", String.valueOf(count), "orderMoney", money(r, o.total),
                    "orderFrom", "App", "payNo", o.payNo, "canPay", o.status == State.PENDING && !o.paid ? 1 : 0, "hasBuyAgain", 1,
                    "cancelOrder", o.status == State.PENDING && !o.paid ? 1 : 0,
                    "enableComments", App.inFilter(o, 100) ? 1 : 0,
                    "subOrderList", java.util.Collections.singletonList(m("subOrderNo", o.orderNo,
                            "moneyItemFreight", money(r, o.freight), "moneyItemSurcharge", money(r, o.removalMoney),
                            "productList", products))));
        }
        return ok(m("count", os.size(), "currentPage", r.i("pageIndex", 1), "totalPages", Json.pages(os.size(), 10),
                "orderList", rows));
    }

    private static Object detail(Req r) {
        Member mem = r.authed();
        Order o = r.state.order(r.p("orderId"));
        if (o == null || mem == null || !o.memberId.equals(mem.memberId) || o.deleted) {
            return fail(1, "Order not found");
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (OrderLine l : o.lines) {
            if (l.promotionId.isEmpty()) {
                products.add(detailRow(r, l));
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, Double> g : o.discounts.entrySet()) {
            groups.add(promotionGroup(r, g.getKey(), g.getValue(), o.lines, true));
        }
        List<Map<String, Object>> pays = new ArrayList<>();
        for (State.Payment p : o.payments) {
            pays.add(m("payId", p.payId, "paymentName", payName(r.state, o.paymentFlag), "paymentIcon", "@/img/pay.png",
                    "paymentContent", "", "paymentTime", p.paid ? o.payTime : "", "orderPayAmount", money(r, o.total),
                    "payStatus", p.paid ? 1 : 0, "payStatusName", p.paid ? "Paid" : "Unpaid",
                    "uploadReceipt", "BankTransfer".equals(o.paymentFlag) && !p.paid ? 1 : 0, "url", p.receiptUrl));
        }
        boolean shipped = o.status == State.SHIPPED || o.status == State.IN_TRANSIT || o.status == State.COMPLETED;
        String none = money(r, 0);
        return ok(m("orderId", String.valueOf(o.orderId), "orderNo", o.orderNo, "payNo", o.payNo, "orderStatus", o.status,
                "payStatus", o.paid ? 1 : 0, "payStatusName", o.paid ? "Paid" : "Unpaid", "createDate", o.createDate,
                "payTime", o.payTime, "countdownStr", "", "canPay", o.status == State.PENDING && !o.paid ? 1 : 0,
                "cancelOrder", o.status == State.PENDING && !o.paid ? 1 : 0, "hasBuyAgain", 1,
                "uploadReceipt", "BankTransfer".equals(o.paymentFlag) && !o.paid ? 1 : 0,
                "receiptImage", o.payments.isEmpty() ? "" : o.payments.get(0).receiptUrl,
                "moneyProducts", money(r, o.moneyProducts), "moneyOrder", money(r, o.total), "sendPrice", money(r, o.freight),
                "surcharge", money(r, o.removalMoney), "taxPrice", none, "moneyCoupon", money(r, o.couponMoney),
                "moneyIntegral", money(r, o.integralMoney), "coupon", o.couponBarcode, "promotionAmount", none,
                "promotionFullAmount", money(r, o.promotionMoney), "thriftTotalPrice", money(r, o.promotionMoney + o.couponMoney + o.integralMoney),
                "unpaidAmount", o.paid ? none : money(r, o.total), "useCredits", String.valueOf(o.integralUsed),
                "orderIntegral", "0", "promotionConsumptionIntegral", 0, "promotionPresentIntegral", 0,
                "shippingType", o.isDelivery, "shippingName", o.shippingName, "receiverName", o.receiverName,
                "receiverPhone", o.receiverPhone, "salutation", o.salutation, "detailAddress", o.detailAddress,
                "deliveryTime", o.deliveryTime, "warehouseName", "", "businessAddress", o.isDelivery == 1 ? "" : o.detailAddress,
                "businessPhone", "", "businessHours", "", "selfTakeDesc", "", "deliveryNoteCount", shipped ? 1 : 0,
                "deliveryNoteDetails", shipped ? noteRows(r, o) : new ArrayList<>(), "paymentName", payName(r.state, o.paymentFlag),
                "paymentTypeMessage", statusName(o), "paymentContent", "", "remark", o.remark, "orderFrom", "App",
                "promotionDetails", groups, "noActivityDetails", products, "payList", pays));
    }

    /** An order line as DetailV8 lists it (ProductDetailsBean). */
    private static Map<String, Object> detailRow(Req r, OrderLine l) {
        Map<String, Object> row = productRow(r, l);
        row.put("productId", l.skuId);
        row.put("gift", l.gift);
        row.put("promotionId", l.promotionId.isEmpty() ? 0 : Integer.parseInt(l.promotionId));
        row.put("propertyString", row.remove("salesPropertys"));
        return row;
    }

    static String payName(State st, String flag) {
        for (JsonElement e : st.arr("payTypes")) {
            if (Json.s(e.getAsJsonObject(), "Flag").equals(flag)) {
                return Json.s(e.getAsJsonObject(), "Name");
            }
        }
        return flag;
    }

    private static List<Map<String, Object>> noteRows(Req r, Order o) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (OrderLine l : o.lines) {
            Product p = r.state.product(l.eshopProductId);
            Sku s = State.sku(p, l.skuId);
            List<Map<String, Object>> props = new ArrayList<>();
            for (String part : Catalogue.skuText(p, s).split("; ")) {
                String[] kv = part.split(": ", 2);
                if (kv.length == 2) {
                    props.add(m("property", kv[0], "propertyValue", kv[1]));
                }
            }
            products.add(m("productName", p.productName, "productImg", p.images.get(0), "price", money(r, l.unitPrice),
                    "totalPrice", money(r, l.unitPrice * l.quantity), "quantity", l.quantity, "deliveryquantity", l.quantity,
                    "propertys", props));
        }
        return java.util.Collections.singletonList(m("deliveryNoteNo", "DN" + o.orderId, "deliveryTime", o.deliveryTime,
                "status", statusName(o), "courierNo", "CN" + o.orderId, "shipping", o.shippingName, "receiverName", o.receiverName,
                "receiverPhone", o.receiverPhone, "harvestAddress", o.detailAddress, "products", products));
    }

    private static Object receive(Req r) {
        Order o = r.state.order(r.p("orderId"));
        Member mem = r.member();
        if (o == null || mem == null || !o.memberId.equals(mem.memberId)) {
            return e2(false, "Order not found", null);
        }
        if (o.status != State.SHIPPED && o.status != State.IN_TRANSIT && o.status != State.TO_DELIVER) {
            return e2(false, "This order cannot be confirmed", null);
        }
        o.status = State.COMPLETED;
        if (!o.paid) {
            markPaid(r.state, o, o.paymentFlag);
            o.status = State.COMPLETED;
        }
        r.state.event(o, "Completed");
        return e2(true, "", null);
    }

    private static Object cancel(Req r) {
        Order o = r.state.order(r.p("orderId"));
        Member mem = r.member();
        if (o == null || mem == null || !o.memberId.equals(mem.memberId)) {
            return e2(false, "Order not found", null);
        }
        if (o.status != State.PENDING || o.paid) {
            return e2(false, "Only unpaid orders can be cancelled", null);
        }
        o.status = State.CANCELLED;
        for (OrderLine l : o.lines) {
            State.sku(r.state.product(l.eshopProductId), l.skuId).stock += l.quantity;
        }
        for (MemberCoupon c : mem.coupons) {
            if (c.barcode.equals(o.couponBarcode)) {
                c.used = false;
            }
        }
        mem.integral += o.integralUsed;
        r.state.event(o, "Cancelled");
        return e2(true, "", null);
    }

    private static Object delete(Req r) {
        Order o = r.state.order(r.p("orderId"));
        Member mem = r.member();
        if (o == null || mem == null || !o.memberId.equals(mem.memberId) || o.deleted) {
            return fail(1, "Order not found");
        }
        if (o.status != State.COMPLETED && o.status != State.CANCELLED) {
            return fail(1, "Only completed or cancelled orders can be deleted");
        }
        o.deleted = true;
        return ok(null);
    }

    private static Object buyAgain(Req r) {
        Member mem = r.member();
        Order o = r.state.order(r.p("orderId"));
        if (mem == null || o == null || !o.memberId.equals(mem.memberId)) {
            return fail(1, "Order not found");
        }
        String err = null;
        for (OrderLine l : o.lines) {
            Product p = r.state.product(l.eshopProductId);
            String e = addLine(r.state, mem, p, State.sku(p, l.skuId), l.quantity, "", "", 0, l.removal);
            err = err == null ? e : err;
        }
        return err == null ? ok(null) : fail(1, err);
    }

    private static Object notes(Req r) {
        Order o = r.state.order(r.p("orderId"));
        Member mem = r.member();
        if (o == null || mem == null || !o.memberId.equals(mem.memberId)) {
            return fail(1, "Order not found");
        }
        boolean shipped = o.status == State.SHIPPED || o.status == State.IN_TRANSIT || o.status == State.COMPLETED;
        return ok(m("list", shipped ? noteRows(r, o) : new ArrayList<>()));
    }

    private static Object comment(Req r) {
        Member mem = r.member();
        Order o = r.state.order(r.p("orderId"));
        if (mem == null || o == null || !o.memberId.equals(mem.memberId)) {
            return fail(1, "Order not found");
        }
        if (o.status != State.COMPLETED) {
            return fail(1, "Only completed orders can be reviewed");
        }
        OrderLine line = null;
        for (OrderLine l : o.lines) {
            if (String.valueOf(l.skuId).equals(r.p("posChildProductId")) || line == null && !r.has("posChildProductId")) {
                line = l;
            }
        }
        if (line == null) {
            return fail(1, "This product is not in the order");
        }
        if (r.p("content").trim().isEmpty()) {
            return fail(1, "Please write a review");
        }
        State.Review v = new State.Review();
        v.id = r.state.nextId++;
        v.eshopProductId = line.eshopProductId;
        v.memberName = mem.memberName.isEmpty() ? mem.loginName : mem.memberName;
        v.score = Math.max(1, Math.min(5, r.i("score", 5)));
        v.content = r.p("content").trim();
        for (JsonElement e : Json.arr(r.p("imageList"))) {
            v.images.add(e.getAsString());
        }
        for (JsonElement e : Json.arr(r.p("videoList"))) {
            v.videos.add(e.getAsString());
        }
        v.createTime = r.state.now();
        Product p = r.state.product(line.eshopProductId);
        v.productProperty = Catalogue.skuText(p, State.sku(p, line.skuId));
        r.state.reviews.add(v);
        line.reviewed = true;
        return ok(null);
    }

    private static Object bankReceipt(Req r) {
        Member mem = r.member();
        Order o = r.state.order(r.p("orderId"));
        if (mem == null || o == null || !o.memberId.equals(mem.memberId) || !r.has("url")) {
            return fail(1, mem == null || o == null ? "Order not found" : "Please upload the receipt");
        }
        for (State.Payment p : o.payments) {
            if (String.valueOf(p.payId).equals(r.p("payId")) || !r.has("payId")) {
                p.receiptUrl = r.p("url");
            }
        }
        o.paymentFlag = o.paymentFlag.isEmpty() ? "BankTransfer" : o.paymentFlag;
        return ok(null);
    }

    // ---------------------------------------------------------------- payment

    private static Object payTypes(Req r) {
        Order o = r.state.order(r.p("orderNo"));
        if (o == null && !"Coupon".equalsIgnoreCase(r.p("category"))) {
            return e2(false, "Order not found", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("payTypes")) {
            JsonObject t = e.getAsJsonObject();
            String flag = Json.s(t, "Flag");
            if ("Coupon".equalsIgnoreCase(r.p("category")) && !"PayPal".equals(flag)) {
                continue;
            }
            rows.add(m("Flag", flag, "Name", Json.s(t, "Name"), "Content", Json.s(t, "Content"), "Image", Json.s(t, "Image"),
                    "PayUrl", WEB_PAY.contains(flag) ? "@/html/pay/" + (o == null ? 0 : o.orderId) : "",
                    "Seleted", o != null && flag.equals(o.paymentFlag) ? 1 : 0));
        }
        return e2(true, "", rows);
    }

    /** The methods paid on a web page (the pay page stands in for the outside payment service). */
    static final List<String> WEB_PAY = java.util.Arrays.asList("PayPal", "Cybersource", "AsiaPay");

    /** The member's unpaid order named by orderId, or null. */
    private static Order unpaid(Req r) {
        Member mem = r.member();
        Order o = r.state.order(r.p("orderId"));
        return mem == null || o == null || !o.memberId.equals(mem.memberId) || o.paid || o.status != State.PENDING ? null : o;
    }

    /** The WeChat pay request for the order (appid, partnerid and prepayid DES-encrypted, as the app decrypts them). */
    private static Object weChat(Req r) {
        Order o = unpaid(r);
        if (o == null) {
            return e2(false, "This order does not need payment", null);
        }
        // In this stub, sign is just the hex of payNo's String hashCode, and noncestr and
        // timestamp come from the order id. WeChat Pay expects sign to be a signature over the
        // request fields made with the merchant key, and timestamp to be a Unix time in seconds.
        return e2(true, "", m("appid", Extras.des("wx-shop"), "partnerid", Extras.des("1900000109"), "prepayid",
                Extras.des("wx" + o.payNo), "wxpay_package", "Sign=WXPay", "noncestr", Integer.toHexString(o.orderId * 31),
                "timestamp", String.valueOf(o.orderId), "sign", Integer.toHexString(o.payNo.hashCode())));
    }

    /** What the app hands to the PayMe API (credentials DES-encrypted): the order's amount and lines. */
    private static Object payMe(Req r) {
        Order o = unpaid(r);
        if (o == null) {
            return e2(false, "This order does not need payment", null);
        }
        String cur = Json.s(Catalogue.currency(r), "Flag");
        List<Map<String, Object>> items = new ArrayList<>();
        for (OrderLine l : o.lines) {
            items.add(m("name", r.state.product(l.eshopProductId).productName, "sku", String.valueOf(l.skuId), "currency", cur,
                    "price", Json.num(l.unitPrice * Catalogue.rate(r)), "quantity", l.quantity));
        }
        return e2(true, "", m("clientID", Extras.des(PayMe.CLIENT_ID), "clientSecret", Extras.des(PayMe.CLIENT_SECRET),
                "signingKey", Extras.des(java.util.Base64.getEncoder().encodeToString("payme-signing-766".getBytes())),
                "keyID", Extras.des("key-766"), "isSandBox", "1", "amount", Json.num(o.total * Catalogue.rate(r)),
                "currencyCode", cur, "notificationUrl", "@/payme/notify/" + o.orderId, "appSuccessCallback", "@/html/pay/"
                + o.orderId + "?result=success", "appFailCallback", "@/html/pay/" + o.orderId + "?result=fail", "items", items));
    }

    private static Object prePay(Req r) {
        if (r.key.startsWith("preferential")) {
            for (State.CouponOrder c : r.state.couponOrders) {
                if (String.valueOf(c.orderId).equals(r.p("orderId"))) {
                    return ok(m("totalPriceStr", money(r, c.price)));
                }
            }
            return fail(1, "Order not found");
        }
        Order o = r.state.order(r.p("orderId"));
        return o == null ? fail(1, "Order not found") : ok(m("totalPriceStr", money(r, o.total)));
    }

    /** paytype 1 cash on delivery / 3 purchase order: the order moves on unpaid; 2 bank transfer: waits for the receipt. */
    private static Object offline(Req r) {
        Order o = r.state.order(r.p("orderId"));
        Member mem = r.member();
        if (o == null || mem == null || !o.memberId.equals(mem.memberId)) {
            return e2(false, "Order not found", null);
        }
        if (o.status != State.PENDING || o.paid) {
            return e2(false, "This order does not need payment", null);
        }
        int type = r.i("paytype", 1);
        o.paymentFlag = type == 2 ? "BankTransfer" : type == 3 ? "PurchaseOrder" : "CashOnDelivery";
        if (type != 2) {
            o.status = State.TO_DELIVER;
        }
        r.state.event(o, o.paymentFlag);
        return e2(true, "", null);
    }

    /** The order string handed to the Alipay SDK (msg): the member's unpaid order and its amount. */
    private static Object alipayString(Req r) {
        Member mem = r.member();
        Order o = r.state.order(r.p("orderId"));
        if (mem == null || o == null || !o.memberId.equals(mem.memberId)) {
            return e2(false, "", null);
        }
        if (o.paid || o.status != State.PENDING) {
            return e2(false, "", null);
        }
        // This stub returns only out_trade_no, subject and total_amount, with no signing or URL
        // encoding. An Alipay app-pay order string also carries fields such as app_id, method and
        // biz_content, plus a sign over them.
        return e2(true, "out_trade_no=" + o.payNo + "&subject=Order " + o.orderNo + "&total_amount="
                + String.format(java.util.Locale.ROOT, "%.2f", o.total), null);
    }

    static void markPaid(State st, Order o, String flag) {
        o.paid = true;
        o.paymentFlag = flag == null || flag.isEmpty() ? o.paymentFlag : flag;
        o.payTime = st.now();
        for (State.Payment p : o.payments) {
            p.paid = true;
        }
        if (o.status == State.PENDING) {
            o.status = State.TO_DELIVER;
        }
        st.event(o, "Paid");
    }

    /** data.orderStatus: 5 or more once paid (the app's polling rule), else the order's own status. */
    private static Object status(Req r) {
        Order o = r.state.order(r.p("orderId"));
        if (o == null) {
            return fail(1, "Order not found");
        }
        // code 0 only for a paid order: the Cybersource result screens take code 0 as paid
        return m("code", o.paid ? 0 : 1, "message", o.paid ? "" : "Not paid yet",
                "data", m("orderStatus", o.paid ? Math.max(State.COMPLETED, o.status) : o.status));
    }

    private static Object updateInfo(Req r) {
        Order o = r.state.order(r.p("orderId"));
        if (o == null) {
            return fail(1, "Order not found");
        }
        if (r.has("PaymentFlag") && !o.paid) {
            o.paymentFlag = r.p("PaymentFlag");
        }
        if ("Success".equalsIgnoreCase(r.p("PaymentStatus")) && !o.paid && o.status == State.PENDING) {
            markPaid(r.state, o, r.p("PaymentFlag"));
        }
        return ok(null);
    }

    private static Object havePay(Req r) {
        Order o = r.state.order(r.p("orderId"));
        if (o == null) {
            return fail(1, "Order not found");
        }
        if (!o.paid && o.status == State.PENDING) {
            markPaid(r.state, o, r.p("flag"));
        }
        return ok(null);
    }
}
