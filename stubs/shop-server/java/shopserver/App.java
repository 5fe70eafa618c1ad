// Stand-in for the shop backend (see ShopServer): start-up chain, settings, home layout, stores.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Req;
import shopserver.State.Member;
import shopserver.State.Order;
import shopserver.State.Product;

import static shopserver.Json.m;
import static shopserver.Json.ok;

/** api.md section 1 and the beacon calls (13). */
final class App {

    private App() {
    }

    static void register(ShopServer s) {
        s.on(r -> ok(m("languageCurrencyList", r.state.areas)), "currency/GetLanguageCurrency");
        s.on(r -> ok(r.state.arr("languages")), "language/getlanguage");
        s.on(r -> ok(r.state.arr("currencies")), "currency/getcurrency");
        s.on(App::translations, "language/GetTransResult");
        s.on(App::theme, "appinfo/getThemeV5");
        s.on(App::meModules, "appinfo/GetMeModuleV5");
        s.on(r -> ok(m("moduleListOrder", orderModules(r))), "appinfo/GetMeModuleOrderV6");
        s.on(App::tips, "Tips/Get");
        s.on(App::version, "AppVersion/GetNewVersionV5");
        s.on(App::home, "AppInfo/GetAppHomeV5");
        s.on(App::module, "AppInfo/GetAppModuleV5");
        s.on(App::banners, "banner/getlist", "banner/getTwoPic");
        s.on(r -> ok(Catalogue.list(r, recommended(r), 1, r.i("count", 10)).get("productListData")), "EshopProduct/getRecommandList");
        s.on(App::contents, "Content/GetList");
        s.on(App::stores, "AppStore/AllV6");
        s.on(r -> ok(m("beaconList", r.state.arr("beacons"))), "Beacon/GetBeaconV5");
        s.on(App::beaconSeen, "Beacon/AddIBeaconV5");
    }

    /** All rows when lastgettime is 0 (or unknown), else only rows changed after it. */
    private static Object translations(Req r) {
        long since;
        try {
            since = Long.parseLong(r.p("lastgettime").trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        long last = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : r.state.translations.entrySet()) {
            long stamp = (Long) e.getValue()[1];
            last = Math.max(last, stamp);
            if (stamp > since) {
                rows.add(m("Flag", e.getKey(), "Content", texts(r).getOrDefault(e.getKey(), (String) e.getValue()[0])));
            }
        }
        return ok(m("LastGetTime", String.valueOf(Math.max(last, since)), "list", rows));
    }

    /** Texts in the request's language (langflag), where the server has them (State.languageTexts). */
    private static Map<String, String> texts(Req r) {
        return r.state.languageTexts.getOrDefault(r.p("langflag"), java.util.Collections.emptyMap());
    }

    /** The theme, its modules named in the request's language where the server has their names. */
    private static Object theme(Req r) {
        JsonObject theme = r.state.obj("theme").deepCopy();
        for (JsonElement e : theme.has("modules") ? theme.getAsJsonArray("modules") : new JsonArray()) {
            JsonObject mod = e.getAsJsonObject();
            mod.addProperty("name", texts(r).getOrDefault(Json.s(mod, "name"), Json.s(mod, "name")));
        }
        return ok(theme);
    }

    /** A beacon the app has come near (api.md 13.2): kept with the member's name. */
    private static Object beaconSeen(Req r) {
        r.state.beaconReports.add(new String[]{r.p("beaconUUID"), r.p("memberName")});
        return ok(null);
    }

    /** Body code 401 when the memberId names no (or a deleted) member: the app's login-expired flow. */
    private static Object meModules(Req r) {
        String id = r.p("memberId");
        if (!id.isEmpty() && !"0".equals(id) && r.member() == null) {
            return Json.fail(401, "Please log in again");
        }
        return ok(m("moduleList", r.state.arr("meModules"), "moduleListOrder", orderModules(r)));
    }

    static List<Order> ordersOf(Req r, Member mem) {
        List<Order> out = new ArrayList<>();
        for (Order o : r.state.orders) {
            if (mem != null && o.memberId.equals(mem.memberId) && !o.deleted) {
                out.add(o);
            }
        }
        return out;
    }

    /** Does the order belong in the list filter (api.md 8): 1 all, 2, 9999, 3, 4, 5, 100. */
    static boolean inFilter(Order o, int filter) {
        switch (filter) {
            case 1:
                return true;
            case 4:
                return o.status == State.IN_TRANSIT || o.status == State.SHIPPED;
            case 100:
                return o.status == State.COMPLETED && o.lines.stream().anyMatch(l -> !l.reviewed);
            case 9999:
                return o.paid && o.payments.stream().anyMatch(p -> !p.paid);
            default:
                return o.status == filter;
        }
    }

    private static JsonArray orderModules(Req r) {
        Member mem = r.member();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.arr("meOrderModules")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            int status = Json.i(o, "status", 0);
            o.addProperty("orderCount", ordersOf(r, mem).stream().filter(x -> inFilter(x, status)).count());
            out.add(o);
        }
        return out;
    }

    private static Object tips(Req r) {
        List<Order> os = ordersOf(r, r.member());
        return ok(m("order_no_payment", os.stream().filter(o -> o.status == State.PENDING).count(),
                "order_shipped", os.stream().filter(o -> o.status == State.SHIPPED || o.status == State.IN_TRANSIT).count(),
                "order_delivery", os.stream().filter(o -> o.status == State.TO_DELIVER).count()));
    }

    /** Compares dotted versions numerically. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object version(Req r) {
        State st = r.state;
        Map<String, Object> data = m("newVersion", st.latestVersion, "upgradeContent", st.upgradeContent,
                "forced", st.forcedUpdate, "downloadUrl", st.downloadUrl);
        if (r.has("appVersion") && compareVersions(r.p("appVersion"), st.latestVersion) < 0) {
            return m("code", 990202, "message", "A new version is available", "reason", null, "data", data);
        }
        return ok(data);
    }

    static List<Product> moduleProducts(Req r, JsonObject module) {
        List<Product> out = new ArrayList<>();
        if (module.has("productIds")) {
            for (JsonElement e : module.getAsJsonArray("productIds")) {
                Product p = r.state.product(e.getAsInt());
                if (p != null) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private static Object home(Req r) {
        JsonArray content = new JsonArray();
        for (JsonElement e : r.state.arr("home")) {
            JsonObject mod = e.getAsJsonObject();
            JsonObject out = mod.deepCopy();
            out.remove("productIds");
            if ("PRODUCT".equals(Json.s(mod, "moduleType"))) {
                boolean unlimited = Json.s(mod.getAsJsonObject("productListType"), "productType").contains("UNLIMITED");
                out.add("productListData", ShopServer.GSON.toJsonTree(
                        Catalogue.list(r, moduleProducts(r, mod), 1, unlimited ? 10 : 100).get("productListData")));
                if (unlimited) {
                    // an unlimited list has more when its products fill more than the first page
                    out.getAsJsonObject("productListType").addProperty("hasMore", moduleProducts(r, mod).size() > 10 ? 1 : 0);
                }
            }
            content.add(out);
        }
        return ok(m("content", content));
    }

    private static Object module(Req r) {
        for (JsonElement e : r.state.arr("home")) {
            if (Json.i(e.getAsJsonObject(), "id", 0) == r.i("ModuleId", -1)) {
                return ok(Catalogue.list(r, moduleProducts(r, e.getAsJsonObject()), r.i("pageIndex", 1), 10));
            }
        }
        return Json.fail(1, "Module not found");
    }

    static List<Product> recommended(Req r) {
        List<Product> out = new ArrayList<>(r.state.products);
        out.sort((a, b) -> b.sales - a.sales);
        return out;
    }

    /** Old home page: banners (product pictures) and the two-picture strip. */
    private static Object banners(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Product> ps = recommended(r);
        int n = r.key.endsWith("gettwopic") ? 2 : 3;
        for (Product p : ps.subList(0, Math.min(n, ps.size()))) {
            rows.add(m("Image", p.images.get(0), "Type", "2", "Link", "", "EshopProductId", String.valueOf(p.eshopProductId)));
        }
        return ok(rows);
    }

    /** Stores with the distance (km) from the given position, nearest first when a position is known. */
    private static Object stores(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        boolean known = r.p("latitude").matches("-?[0-9.]+") && r.p("longitude").matches("-?[0-9.]+");
        for (JsonElement e : r.state.arr("stores")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            double km = known ? distance(Json.d(row, "latitude"), Json.d(row, "longitude"),
                    Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude"))) : -1;
            // kilometres as a number: the app formats it and appends "km" (ABLEStaticUtils.getDistance)
            row.addProperty("distance", km < 0 ? "" : Json.num(km));
            row.addProperty("km", km);
            // this site's app reads the stores' places in the BD-09 datum (ABLEShopDetailActivity, GPSUtils)
            double[] bd = bd09(Json.d(row, "latitude"), Json.d(row, "longitude"));
            row.addProperty("latitude", bd[0]);
            row.addProperty("longitude", bd[1]);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(Json.d(a, "km"), Json.d(b, "km")));
        rows.forEach(x -> x.remove("km"));
        return ok(m("storeList", rows));
    }

    /** A place as the map shows it, in the BD-09 datum: {latitude, longitude}. */
    static double[] bd09(double lat, double lon) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Settings content rows: the app opens Content as the page link (the text is served at /html/content/N). */
    private static Object contents(ShopServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonArray all = r.state.arr("contents");
        for (int i = 0; i < all.size(); i++) {
            rows.add(m("Title", Json.s(all.get(i).getAsJsonObject(), "Title"), "Content", "@/html/content/" + (i + 1)));
        }
        return ok(rows);
    }
}
