package com.elreto.base.util.sp;

import android.content.Context;

/**
 * Strings (mostly JSON) kept in the preferences file "save_preference".
 */
public class SavePreference {

    private static final String SP_NAME = "save_preference";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or "" when missing
     */
    public static String getStr(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The stored JSON text of key, or "" when missing (same store as getStr).
     */
    public static String getJsonCacheStr(Context context, String key) {
        return getStr(context, key);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
