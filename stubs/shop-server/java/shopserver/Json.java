// Stand-in for the shop backend (see ShopServer): response envelopes and small JSON helpers.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Envelopes of api.md 0.4 and map/list builders. */
final class Json {

    private Json() {
    }

    /** An ordered map from key/value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** E1 success. */
    static Map<String, Object> ok(Object data) {
        return m("code", 0, "message", "", "reason", null, "data", data);
    }

    /** E1 failure with a message shown to the user. */
    static Map<String, Object> fail(int code, String message) {
        return m("code", code, "message", message, "reason", null, "data", null);
    }

    /** E2 (legacy): status 100 = success. */
    static Map<String, Object> e2(boolean ok, String msg, Object data) {
        return m("status", ok ? 100 : 0, "msg", msg, "data", data);
    }

    /** A page of a list: items from (page-1)*size. */
    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** Parses a JSON array parameter; a non-array or broken value gives an empty array. */
    static JsonArray arr(String text) {
        try {
            JsonElement el = new JsonParser().parse(text);
            if (el.isJsonPrimitive()) {
                el = new JsonParser().parse(el.getAsString());
            }
            return el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                JsonElement v = e.getValue();
                return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return "";
    }

    static int i(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String num(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
