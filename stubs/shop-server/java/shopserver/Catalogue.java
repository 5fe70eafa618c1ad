// Stand-in for the shop backend (see ShopServer): categories, products, search, favourites, history.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import shopserver.ShopServer.Req;
import shopserver.State.Member;
import shopserver.State.Product;
import shopserver.State.Sku;

import static shopserver.Json.m;
import static shopserver.Json.ok;

/** api.md sections 2 and 3. */
final class Catalogue {

    private Catalogue() {
    }

    // ---------------------------------------------------------------- shared helpers

    /** The currency of the request (currencyflag), else the site default. */
    static JsonObject currency(Req r) {
        JsonObject def = null;
        for (JsonElement e : r.state.arr("currencies")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.s(c, "Flag").equalsIgnoreCase(r.p("currencyflag"))) {
                return c;
            }
            if (def == null || Json.i(c, "IsSiteDefault", 0) == 1) {
                def = def != null && Json.i(def, "IsSiteDefault", 0) == 1 ? def : c;
            }
        }
        return def == null ? new JsonObject() : def;
    }

    static double rate(Req r) {
        double d = Json.d(currency(r), "ExchangeRate");
        return d > 0 ? d : 1;
    }

    /** Seed prices are in the site currency; shown converted with the symbol, e.g. "HK$2999.00". */
    static String money(Req r, double amount) {
        return Json.s(currency(r), "CurrencySymbol") + Json.num(amount * rate(r));
    }

    static String gray(Req r, double price, double gray) {
        return gray > price ? money(r, gray) : "";
    }

    static String discount(double price, double gray) {
        return gray > price ? Math.round((1 - price / gray) * 100) + "% off" : "";
    }

    static List<Map<String, Object>> tags(Product p) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 1;
        for (String t : p.tags) {
            out.add(m("id", i++, "name", t, "color", "Hot".equals(t) ? "#E4393C" : "#FF9800"));
        }
        return out;
    }

    /** A ProductListData row (api.md 2.0). */
    static Map<String, Object> item(Req r, Product p) {
        Member mem = r.member();
        return m("eshopProductId", String.valueOf(p.eshopProductId), "productId", String.valueOf(p.posProductId),
                "productNo", p.skus.isEmpty() ? "" : p.skus.get(0).productNo, "productName", p.productName,
                "imgPath", p.images.get(0), "showPrice", money(r, p.price), "grayPrice", gray(r, p.price, p.grayPrice),
                "discount", discount(p.price, p.grayPrice), "like", mem != null && mem.favourites.contains(p.eshopProductId) ? 1 : 0,
                "isSuit", 0, "inventory", p.stock(), "isSell", 1, "whatsAppLink", "", "tagList", tags(p));
    }

    /** A paged product list {totalCount, totalPages, currentPage, productListData}. */
    static Map<String, Object> list(Req r, List<Product> all, int pageIndex, int size) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : Json.page(all, pageIndex, size)) {
            rows.add(item(r, p));
        }
        return m("totalCount", all.size(), "totalPages", Json.pages(all.size(), size),
                "currentPage", Math.max(1, pageIndex), "productListData", rows);
    }

    /** The category with that id and all below it. */
    static Set<Integer> classAndBelow(Req r, int classId) {
        Set<Integer> out = new HashSet<>();
        collect(r.state.arr("categories"), classId, false, out);
        return out;
    }

    private static void collect(JsonArray cats, int id, boolean inside, Set<Integer> out) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            boolean in = inside || Json.i(c, "classID", 0) == id;
            if (in) {
                out.add(Json.i(c, "classID", 0));
            }
            if (c.has("child")) {
                collect(c.getAsJsonArray("child"), id, in, out);
            }
        }
    }

    static JsonObject findClass(JsonArray cats, int id) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            if (Json.i(c, "classID", 0) == id) {
                return c;
            }
            JsonObject f = c.has("child") ? findClass(c.getAsJsonArray("child"), id) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static List<Product> inClass(Req r, int classId) {
        Set<Integer> ids = classAndBelow(r, classId);
        List<Product> out = new ArrayList<>();
        for (Product p : r.state.products) {
            if (classId == 0 || ids.contains(p.classId)) {
                out.add(p);
            }
        }
        return out;
    }

    static boolean matches(Product p, String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        return w.isEmpty() || p.productName.toLowerCase(Locale.ROOT).contains(w)
                || p.summary.toLowerCase(Locale.ROOT).contains(w) || p.barcode.equals(w);
    }

    /** "Colour: Black; Storage: 64GB" for a SKU. */
    static String skuText(Product p, Sku s) {
        StringBuilder b = new StringBuilder();
        for (JsonElement pe : p.properties) {
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("childs")) {
                for (int id : s.props) {
                    if (Json.i(ce.getAsJsonObject(), "id", 0) == id) {
                        b.append(b.length() > 0 ? "; " : "").append(Json.s(pe.getAsJsonObject(), "propertyName"))
                                .append(": ").append(Json.s(ce.getAsJsonObject(), "value"));
                    }
                }
            }
        }
        return b.toString();
    }

    static int pid(Req r) {
        return r.i("eshopProductId", 0);
    }

    /** The ids named in a JSON array parameter (objects with an *id* key, or bare values). */
    static List<Integer> ids(String json, String key) {
        List<Integer> out = new ArrayList<>();
        JsonArray a = Json.arr(json);
        if (a.size() == 0 && !json.trim().isEmpty() && !json.trim().startsWith("[")) {
            for (String s : json.split(",")) {
                a.add(new JsonPrimitive(s.trim()));
            }
        }
        for (JsonElement e : a) {
            String v = e.isJsonObject() ? Json.s(e.getAsJsonObject(), key) : e.isJsonPrimitive() ? e.getAsString() : "";
            if (v.isEmpty() && e.isJsonObject()) {
                // the bean's key name is not known for sure: fall back to its first numeric value
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                    if (v.isEmpty() && x.getValue().isJsonPrimitive() && x.getValue().getAsString().matches("\\d+")) {
                        v = x.getValue().getAsString();
                    }
                }
            }
            try {
                out.add((int) Double.parseDouble(v));
            } catch (NumberFormatException ignored) {
                // skip
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    static void register(ShopServer s) {
        s.on(Catalogue::categories, "Class/GetCategoryListV5");
        s.on(Catalogue::categoriesBsx, "Class/GetCategoryListBSXV5");
        s.on(Catalogue::byParent, "class/GetListByParentId");
        s.on(Catalogue::classBanners, "class/getbanners");
        s.on(r -> ok(list(r, filterName(inClass(r, r.i("classId", 0)), r.p("productName")), r.i("pageIndex", 1),
                r.i("pageSize", 10))), "eshopproduct/GetPagedListV5");
        s.on(Catalogue::detail, "eshopproduct/GetDetailV5");
        s.on(Catalogue::property, "eshopproduct/GetPropertyV5");
        s.on(Catalogue::children, "eshopproduct/GetChiLdProducts");
        s.on(Catalogue::pack, "EshopProduct/GetPackRelatedProducts");
        s.on(Catalogue::removal, "eshopproduct/GetProductRemovalServices");
        s.on(Catalogue::like, "eshopproduct/GetProductByLikeV6");
        s.on(Catalogue::recommend, "eshopproduct/GetProductByRecommendV6", "EshopProduct/GetCartRecommendProductsV6");
        s.on(Catalogue::evaluations, "EshopProduct/GetEvaluationList");
        s.on(r -> ok(m("enabledComments", 1, "enableShowScore", 1, "enableImageComments", 1, "enableVideoComments", 1)),
                "order/CommentsConfig");
        s.on(Catalogue::byBarcode, "EshopProduct/GetEshopProductIdV5");
        s.on(Catalogue::conditions, "search/conditionlist");
        s.on(Catalogue::search, "search/conditionresult2v5");
        s.on(Catalogue::keywords, "search/KeywordAssociationv5");
        s.on(Catalogue::promotionProducts, "promotion/products");
        s.on(r -> ok(m("currentPage", r.i("PageIndex", 1), "totalPages", 1, "productListData", new ArrayList<>())),
                "EshopProduct/GetSuitPageResult");
        s.on(r -> Json.fail(1, "Bundle not found"), "EshopProduct/GetSuitProductDetail");
        s.on(Catalogue::compare, "ProductComparison/List", "ProductComparison/Add", "ProductComparison/Delete",
                "ProductComparison/FetchChildProductNameAndImgAndPrice",
                "ProductComparison/FetchProductListByProductTypeAndBrandID");
        s.on(Catalogue::brands, "ProductComparison/FetchBrandListByProductType");
        s.on(Catalogue::attributes, "ProductComparison/FetchChildProductCustomAttributes");
        s.on(Catalogue::arrival, "Subscription/SendPhoneCode", "Subscription/SubscribeNotice");
        s.on(Catalogue::favourite, "Favorite/MultipleProductV5");
        s.on(Catalogue::favourites, "Favorite/GetProductV5");
        s.on(Catalogue::favouriteClasses, "class/UpdateFavoriteCategoryV5");
        s.on(Catalogue::history, "eshopproduct/GetVisitProductV6");
        s.on(Catalogue::deleteHistory, "EshopProduct/DeleteVisitProductV5");
    }

    /** The child products of a promotion (seed "promotions"), paged; an unknown promotion has none. */
    private static Object promotionProducts(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("promotions")) {
            JsonObject promo = e.getAsJsonObject();
            if (Json.i(promo, "promotionId", 0) != r.i("promotionId", 0)) {
                continue;
            }
            for (JsonElement id : promo.getAsJsonArray("eshopProductIds")) {
                Product p = r.state.product(id.getAsInt());
                for (Sku s : p == null ? new ArrayList<Sku>() : p.skus) {
                    rows.add(m("productId", s.id, "eshopProductId", p.eshopProductId, "parentId", p.posProductId,
                            "name", p.productName, "productNo", s.productNo, "barcode", p.barcode, "image", p.images.get(0),
                            "attribute", skuText(p, s), "salesPrice", Json.num(s.price * rate(r)),
                            "price", Json.num((s.grayPrice > 0 ? s.grayPrice : s.price) * rate(r))));
                }
            }
        }
        int size = r.i("pageSize", 20);
        return m("success", true, "result", m("pageIndex", r.i("pageIndex", 1), "pageSize", size, "totalItems", rows.size(),
                "totalPages", Json.pages(rows.size(), size), "data", Json.page(rows, r.i("pageIndex", 1), size)),
                "error", null, "unAuthorizedRequest", false);
    }

    static List<Product> filterName(List<Product> in, String name) {
        List<Product> out = new ArrayList<>();
        for (Product p : in) {
            if (matches(p, name)) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonArray tree(Req r, JsonArray cats, Member mem) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray child = c.has("child") ? tree(r, c.getAsJsonArray("child"), mem) : new JsonArray();
            c.add("child", child);
            c.addProperty("hasChild", child.size() > 0 ? 1 : 0);
            c.addProperty("like", mem != null && mem.favouriteClasses.contains(Json.i(c, "classID", 0)) ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    private static Object categories(Req r) {
        return ok(m("list", tree(r, r.state.arr("categories"), r.member())));
    }

    private static Object categoriesBsx(Req r) {
        JsonArray list = tree(r, r.state.arr("categories"), r.member());
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            List<Product> ps = inClass(r, Json.i(c, "classID", 0));
            JsonObject banner = ShopServer.GSON.toJsonTree(m("width", 750, "height", 300, "scale", 0.4,
                    "bannerList", ps.isEmpty() ? new ArrayList<>() : java.util.Collections.singletonList(m("image",
                            ps.get(0).images.get(0), "action", m("name", "PDETAIL", "url", "",
                                    "eshopProductId", String.valueOf(ps.get(0).eshopProductId), "classId", "", "newsId", ""))))).getAsJsonObject();
            c.add("banner", banner);
        }
        return ok(m("list", list));
    }

    private static Object byParent(Req r) {
        int parent = r.i("parentId", 0);
        JsonArray cats = parent == 0 ? r.state.arr("categories") : null;
        if (cats == null) {
            JsonObject c = findClass(r.state.arr("categories"), parent);
            cats = c != null && c.has("child") ? c.getAsJsonArray("child") : new JsonArray();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            rows.add(m("ClassID", Json.i(c, "classID", 0), "Name", Json.s(c, "name"), "IconPath", Json.s(c, "iconPath"),
                    "ImgPath", Json.s(c, "iconPath"), "HasChild", c.has("child") ? 1 : 0, "IsSuit", 0, "Summary", ""));
        }
        Map<String, Object> out = ok(rows);
        out.put("status", 100);
        out.put("msg", "");
        return out;
    }

    private static Object classBanners(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : filterName(inClass(r, r.i("classId", 0)), r.p("productName"))) {
            rows.add(m("Image", p.images.get(0), "Type", "2", "Link", "", "EshopProductId", String.valueOf(p.eshopProductId)));
            break;
        }
        return ok(rows);
    }

    private static Product productOf(Req r) {
        Product p = r.state.product(pid(r));
        return p != null ? p : r.state.productByPos(r.i("posProductId", 0));
    }

    private static Object detail(Req r) {
        Product p = productOf(r);
        if (p == null) {
            return Json.fail(1, "Product not found");
        }
        Member mem = r.member();
        if (mem != null) {
            State.Visit v = new State.Visit();
            v.eshopProductId = p.eshopProductId;
            v.date = r.state.today();
            mem.history.removeIf(x -> x.eshopProductId == v.eshopProductId);
            mem.history.add(0, v);
        }
        List<Map<String, Object>> removal = new ArrayList<>();
        for (JsonElement e : r.state.arr("removalServices")) {
            JsonObject o = e.getAsJsonObject();
            if (p.removalServices.contains(Json.i(o, "id", 0))) {
                removal.add(m("id", Json.i(o, "id", 0), "productId", Json.i(o, "id", 0), "productName", Json.s(o, "productName"),
                        "productNameEN", Json.s(o, "productName"), "productNameCN", Json.s(o, "productName"),
                        "productNameHK", Json.s(o, "productName"), "salesPrice", Json.d(o, "salesPrice") * rate(r),
                        "commuserId", 0, "typeId", 0, "num", 0, "sort", removal.size() + 1));
            }
        }
        return ok(m("eshopProductId", String.valueOf(p.eshopProductId), "posProductId", String.valueOf(p.posProductId),
                "productName", p.productName, "summary", p.summary, "imgPathList", p.images, "videoUrl", "",
                "showPrice", money(r, p.price), "grayPrice", gray(r, p.price, p.grayPrice), "currencyValue", Json.num(p.price * rate(r)),
                "like", mem != null && mem.favourites.contains(p.eshopProductId) ? 1 : 0, "isSell", 1,
                "canBuyZero", 0, "quantityMin", p.quantityMin, "quantityMax", p.quantityMax,
                "quantityPurchase", "Limit " + p.quantityMax, "inventoryQuantity", p.stock(), "productTypeID", p.productTypeId,
                "detailUrl", "@/html/product/" + p.eshopProductId, "productDetailWebUrl", "@/html/product/" + p.eshopProductId,
                "whatsAppLink", "", "tagList", tags(p), "removalServiceProducts", removal));
    }

    private static Object property(Req r) {
        Product p = productOf(r);
        if (p == null) {
            return Json.fail(1, "Product not found");
        }
        return ok(m("baseProperty", p.properties, "customProperty", p.customProperty));
    }

    private static Object children(Req r) {
        Product p = productOf(r);
        if (p == null) {
            return Json.e2(false, "Product not found", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sku s : p.skus) {
            List<Map<String, Object>> props = new ArrayList<>();
            for (JsonElement pe : p.properties) {
                for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("childs")) {
                    for (int id : s.props) {
                        if (Json.i(ce.getAsJsonObject(), "id", 0) == id) {
                            props.add(m("PropertyId", Json.i(pe.getAsJsonObject(), "id", 0), "PropertyDetailId", id));
                        }
                    }
                }
            }
            rows.add(m("POSChildProductId", s.id, "ProductNo", s.productNo, "Price", s.grayPrice > 0 ? s.grayPrice * rate(r) : s.price * rate(r),
                    "PriceStr", money(r, s.grayPrice > 0 ? s.grayPrice : s.price), "SalesPrice", s.price * rate(r),
                    "SalesPriceStr", money(r, s.price), "Inventory", s.stock, "Inventory_BuyQuantity", 0,
                    "Inventory_CanBuy", s.stock > 0, "Inventory_TotalQuantity", s.stock,
                    "Inventory_CannotBuyErrMsg", s.stock > 0 ? "" : "Out of stock", "IsSell", s.stock > 0 ? 1 : 0,
                    "SalesPropertys", props));
        }
        return Json.e2(true, "", rows);
    }

    private static Object pack(Req r) {
        Product p = r.state.productByPos(r.i("ParentId", 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p != null) {
            for (Product o : r.state.products) {
                if (o != p && o.classId == p.classId && !o.skus.isEmpty()) {
                    rows.add(m("EshopProductId", String.valueOf(o.eshopProductId), "POSChildProductId", String.valueOf(o.skus.get(0).id),
                            "ProductName", o.productName, "ImgPath", o.images.get(0), "PriceStr", money(r, o.price),
                            "propertyStr", skuText(o, o.skus.get(0))));
                }
            }
        }
        return ok(m("pList", rows));
    }

    private static Object removal(Req r) {
        Product p = r.state.product(pid(r));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : r.state.arr("removalServices")) {
            JsonObject o = e.getAsJsonObject();
            if (p == null || p.removalServices.contains(Json.i(o, "id", 0))) {
                rows.add(m("productId", Json.i(o, "id", 0), "productName", Json.s(o, "productName"),
                        "salesPriceStr", money(r, Json.d(o, "salesPrice")), "num", 0));
            }
        }
        return ok(m("removalServiceProducts", rows));
    }

    private static Object like(Req r) {
        Product p = productOf(r);
        List<Product> out = new ArrayList<>();
        for (Product o : r.state.products) {
            if (o != p && (p == null || Math.abs(o.classId - p.classId) < 10 || o.productTypeId == p.productTypeId)) {
                out.add(o);
            }
        }
        return ok(list(r, out, r.i("pageIndex", 1), 10));
    }

    private static Object recommend(Req r) {
        List<Product> out = new ArrayList<>(r.state.products);
        out.removeIf(o -> o.eshopProductId == pid(r));
        out.sort(Comparator.comparingInt((Product o) -> -o.sales));
        return ok(list(r, out, r.i("pageIndex", 1), 10));
    }

    private static Object evaluations(Req r) {
        List<State.Review> all = new ArrayList<>();
        int img = 0;
        int vid = 0;
        for (State.Review v : r.state.reviews) {
            if (v.eshopProductId == pid(r)) {
                img += v.images.isEmpty() ? 0 : 1;
                vid += v.videos.isEmpty() ? 0 : 1;
                String t = r.p("commentsType");
                if (t.equals("1") && v.images.isEmpty() || t.equals("2") && v.videos.isEmpty()) {
                    continue;
                }
                all.add(0, v);
            }
        }
        int total = (int) r.state.reviews.stream().filter(v -> v.eshopProductId == pid(r)).count();
        int size = r.i("pageSize", 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Review v : Json.page(all, r.i("pageIndex", 1), size)) {
            Product p = r.state.product(v.eshopProductId);
            rows.add(m("id", v.id, "content", v.content, "productScore", v.score, "memberName", v.memberName,
                    "memberHeadImg", "@/img/avatar.png", "productName", p == null ? "" : p.productName,
                    "productProperty", v.productProperty, "createTime", v.createTime, "lastProductName", "",
                    "lastCreateTime", "", "evalCount", 0, "imageList", v.images, "videoList", v.videos));
        }
        return ok(m("currentPage", r.i("pageIndex", 1), "totalPages", Json.pages(all.size(), size), "totalCount", all.size(),
                "evaluationInfo", m("allCount", total, "imageCount", img, "videoCount", vid), "items", rows));
    }

    private static Object byBarcode(Req r) {
        String code = r.p("barcode").trim();
        for (Product p : r.state.products) {
            boolean hit = p.barcode.equals(code);
            for (Sku s : p.skus) {
                hit |= s.productNo.equalsIgnoreCase(code);
            }
            if (hit) {
                return ok(m("eshopProductId", p.eshopProductId));
            }
        }
        return m("code", 1, "message", "No product found for this code", "reason", null, "data", m("eshopProductId", 0));
    }

    /** Filter options: every property of the products in the class (or all) with its values. */
    private static Object conditions(Req r) {
        Map<Integer, Map<String, Object>> props = new LinkedHashMap<>();
        double max = 0;
        for (Product p : inClass(r, r.i("classId", 0))) {
            max = Math.max(max, p.price);
            for (JsonElement pe : p.properties) {
                JsonObject po = pe.getAsJsonObject();
                Map<String, Object> row = props.computeIfAbsent(Json.i(po, "id", 0), k -> m("PropName",
                        Json.s(po, "propertyName"), "PropertyType", String.valueOf(k), "DetailList", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> details = (List<Map<String, Object>>) row.get("DetailList");
                for (JsonElement ce : po.getAsJsonArray("childs")) {
                    int id = Json.i(ce.getAsJsonObject(), "id", 0);
                    if (details.stream().noneMatch(d -> d.get("Id").equals(id))) {
                        details.add(m("Id", id, "Value", Json.s(ce.getAsJsonObject(), "value")));
                    }
                }
            }
        }
        List<String> words = new ArrayList<>();
        r.state.products.stream().sorted(Comparator.comparingInt((Product o) -> -o.sales)).limit(5)
                .forEach(p -> words.add(p.productName.split(" ")[p.productName.split(" ").length - 1]));
        double rate = rate(r);
        List<Map<String, Object>> ranges = new ArrayList<>();
        double[] cuts = {0, 500, 2000, Math.ceil(max / 1000) * 1000};
        for (int i = 0; i + 1 < cuts.length; i++) {
            ranges.add(m("PriceMin", Json.num(cuts[i] * rate), "PriceMax", Json.num(cuts[i + 1] * rate)));
        }
        return ok(m("keywords", words, "priceRanges", ranges, "condtionlist", new ArrayList<>(props.values())));
    }

    /** Collects every number found in the selected-conditions JSON (property detail ids). */
    private static void numbers(JsonElement e, Set<Integer> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                numbers(x, out);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().toLowerCase(Locale.ROOT).contains("name") && !x.getKey().equalsIgnoreCase("PropertyType")) {
                    numbers(x.getValue(), out);
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().split("[,;|\\s]+")) {
                try {
                    out.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
    }

    private static Object search(Req r) {
        Set<Integer> picked = new HashSet<>();
        numbers(Json.arr(r.p("attributeStr")), picked);
        numbers(Json.arr(r.p("PropertyStr")), picked);
        double rate = rate(r);
        double min = r.has("minPrice") ? Double.parseDouble(r.p("minPrice").replaceAll("[^0-9.]", "0")) / rate : -1;
        double max = r.has("maxPrice") ? Double.parseDouble(r.p("maxPrice").replaceAll("[^0-9.]", "0")) / rate : -1;
        List<Product> out = new ArrayList<>();
        for (Product p : filterName(inClass(r, r.i("classId", 0)), r.p("keyWord"))) {
            if (min >= 0 && p.price < min - 0.001 || max > 0 && p.price > max + 0.001) {
                continue;
            }
            if ("1".equals(r.p("inStock")) && p.stock() == 0) {
                continue;
            }
            if (!picked.isEmpty() && !propsMatch(p, picked)) {
                continue;
            }
            out.add(p);
        }
        int sort = r.i("priceSort", 0);
        if (sort == 1) {
            out.sort(Comparator.comparingDouble((Product o) -> o.price));
        } else if (sort == 2) {
            out.sort(Comparator.comparingDouble((Product o) -> -o.price));
        }
        return ok(list(r, out, r.i("pageIndex", 1), 10));
    }

    /** For each property with picked values, some SKU of p has one of them. */
    private static boolean propsMatch(Product p, Set<Integer> picked) {
        Map<Integer, Set<Integer>> byProp = new LinkedHashMap<>();
        for (JsonElement pe : p.properties) {
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("childs")) {
                int id = Json.i(ce.getAsJsonObject(), "id", 0);
                if (picked.contains(id)) {
                    byProp.computeIfAbsent(Json.i(pe.getAsJsonObject(), "id", 0), k -> new HashSet<>()).add(id);
                }
            }
        }
        if (byProp.isEmpty()) {
            return false;
        }
        for (Set<Integer> want : byProp.values()) {
            boolean any = false;
            for (Sku s : p.skus) {
                for (int id : s.props) {
                    any |= want.contains(id);
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static Object keywords(Req r) {
        List<String> out = new ArrayList<>();
        String w = r.p("keyWord").trim().toLowerCase(Locale.ROOT);
        for (Product p : r.state.products) {
            if (!w.isEmpty() && p.productName.toLowerCase(Locale.ROOT).contains(w)) {
                out.add(p.productName);
            }
        }
        return ok(out);
    }

    private static Map<String, Object> compareRow(Req r, Product p, Sku s) {
        return m("saveId", s.id, "eshopProductId", String.valueOf(p.eshopProductId), "posProductId", String.valueOf(p.posProductId),
                "posChildProductId", String.valueOf(s.id), "productTypeId", p.productTypeId, "productName", p.productName,
                "name", p.productName + " " + skuText(p, s), "imgUrl", p.images.get(0), "imageUrl", p.images.get(0),
                "price", s.grayPrice > 0 ? s.grayPrice * rate(r) : s.price * rate(r), "salesPrice", s.price * rate(r),
                "grayPrice", gray(r, s.price, s.grayPrice), "displayPrice", money(r, s.grayPrice > 0 ? s.grayPrice : s.price),
                "displaySalesPrice", money(r, s.price), "canSell", s.stock > 0 ? 1 : 0);
    }

    /** ProductComparison List/Add/Delete/Fetch...: the member's list is kept in Member.extra["compare"]. */
    private static Object compare(Req r) {
        Member mem = r.member();
        String action = r.segs[r.segs.length - 1].toLowerCase(Locale.ROOT);
        List<Integer> saved = mem == null ? new ArrayList<>() : ids(mem.extra.getOrDefault("compare", "[]"), "id");
        List<Map<String, Object>> rows = new ArrayList<>();
        int type = 0;
        if (action.equals("add") || action.equals("delete")) {
            if (mem == null) {
                return Json.fail(1, "Please log in");
            }
            int sku = r.i("POSChildProductId", 0);
            if (action.equals("add") && r.state.productBySku(sku) != null && !saved.contains(sku)) {
                saved.add(sku);
            } else if (action.equals("delete")) {
                saved.removeIf(x -> x == sku || "true".equalsIgnoreCase(r.p("IsDeleteAll")));
            }
            mem.extra.put("compare", saved.toString());
        }
        if (action.startsWith("fetchchild")) {
            saved = ids(r.p("ChildProductIDs"), "id");
        }
        if (action.startsWith("fetchproductlist")) {
            type = r.i("ProductTypeID", 0);
            List<Product> ps = new ArrayList<>();
            for (Product p : r.state.products) {
                if (p.productTypeId == type && (r.i("BrandID", 0) == 0 || brandId(p) == r.i("BrandID", 0))) {
                    ps.add(p);
                }
            }
            for (Product p : Json.page(ps, r.i("PageIndex", 1), r.i("PageSize", 10))) {
                rows.add(compareRow(r, p, p.skus.get(0)));
            }
        } else {
            for (int sku : saved) {
                Product p = r.state.productBySku(sku);
                if (p != null) {
                    rows.add(compareRow(r, p, State.sku(p, sku)));
                    type = p.productTypeId;
                }
            }
        }
        return ok(m("maxCount", 4, "productTypeId", type, "list", rows));
    }

    private static int brandId(Product p) {
        return Math.abs(String.valueOf(p.customProperty.get(0).getAsJsonObject().get("propertyValue")).hashCode() % 1000);
    }

    private static Object brands(Req r) {
        Map<Integer, Map<String, Object>> out = new LinkedHashMap<>();
        for (Product p : r.state.products) {
            if (p.productTypeId == r.i("productTypeID", 0)) {
                out.put(brandId(p), m("brandID", brandId(p), "name", Json.s(p.customProperty.get(0).getAsJsonObject(), "propertyValue")));
            }
        }
        return ok(m("list", new ArrayList<>(out.values())));
    }

    private static Object attributes(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int sku : ids(r.p("ChildProductIDs"), "id")) {
            Product p = r.state.productBySku(sku);
            if (p == null) {
                continue;
            }
            List<Map<String, Object>> attrs = new ArrayList<>();
            int n = 1;
            for (JsonElement e : p.customProperty) {
                attrs.add(m("attributeID", n, "attributeName", Json.s(e.getAsJsonObject(), "propertyName"),
                        "attributeValue", Json.s(e.getAsJsonObject(), "propertyValue"), "sortNo", n++));
            }
            attrs.add(m("attributeID", n, "attributeName", "Options", "attributeValue", skuText(p, State.sku(p, sku)), "sortNo", n));
            rows.add(m("childProductID", sku, "canSell", State.sku(p, sku).stock > 0 ? 1 : 0, "customAttributesList", attrs));
        }
        return ok(m("list", rows));
    }

    private static Object arrival(Req r) {
        String target = r.has("email") && !r.has("phone") ? "email:" + r.p("email") : "phone:" + r.p("areaCode") + r.p("phone");
        if (target.endsWith(":")) {
            return Json.fail(1, "Please enter a phone number or e-mail");
        }
        if (r.key.endsWith("sendphonecode")) {
            r.state.sendCode("ArrivalNotice", r.p("areaCode") + r.p("phone"));
            return ok(null);
        }
        Product p = r.state.product(pid(r));
        if (p == null) {
            return Json.fail(1, "Product not found");
        }
        List<String> subs = r.state.arrivalNotices.computeIfAbsent(p.eshopProductId, k -> new ArrayList<>());
        if (!subs.contains(target)) {
            subs.add(target);
        }
        return ok(null);
    }

    private static Object favourite(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return Json.fail(1, "Please log in");
        }
        for (int id : ids(r.p("eshopProductIds"), "eshopProductId")) {
            if (r.state.product(id) == null) {
                continue;
            }
            if ("0".equals(r.p("like"))) {
                mem.favourites.remove(id);
            } else {
                mem.favourites.add(id);
            }
        }
        return ok(null);
    }

    private static Object favourites(Req r) {
        Member mem = r.member();
        List<Product> ps = new ArrayList<>();
        if (mem != null) {
            for (int id : mem.favourites) {
                ps.add(0, r.state.product(id));
            }
        }
        return ok(list(r, ps, r.i("pageIndex", 1), 10));
    }

    private static Object favouriteClasses(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return Json.fail(1, "Please log in");
        }
        mem.favouriteClasses.clear();
        mem.favouriteClasses.addAll(ids(r.p("classIds"), "classID"));
        return ok(null);
    }

    /** Visits grouped by date, newest first; limittime = the oldest date already shown. */
    private static Object history(Req r) {
        Member mem = r.member();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        String limit = r.p("limittime").trim();
        if (mem != null) {
            for (State.Visit v : mem.history) {
                Product p = r.state.product(v.eshopProductId);
                if (p == null || !limit.isEmpty() && r.i("pageIndex", 1) > 1 && v.date.compareTo(limit.substring(0, Math.min(10, limit.length()))) >= 0) {
                    continue;
                }
                groups.computeIfAbsent(v.date, k -> new ArrayList<>()).add(m("eshopProductId", String.valueOf(p.eshopProductId),
                        "productName", p.productName, "imgPath", p.images.get(0), "showPrice", money(r, p.price),
                        "grayPrice", gray(r, p.price, p.grayPrice), "discount", discount(p.price, p.grayPrice), "pType", 0, "click", 1));
            }
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            days.add(m("browseDate", e.getKey(), "recordslist", e.getValue()));
        }
        List<Map<String, Object>> page = Json.page(days, 1, 7);
        return ok(m("pageSize", 7, "currentPage", r.i("pageIndex", 1), "totalPages",
                days.size() > 7 ? r.i("pageIndex", 1) + 1 : r.i("pageIndex", 1), "browsedatalist", page));
    }

    private static Object deleteHistory(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return Json.fail(1, "Please log in");
        }
        List<Integer> ids = ids(r.p("eshopProductIds"), "eshopProductId");
        mem.history.removeIf(v -> ids.contains(v.eshopProductId));
        return ok(null);
    }
}
