package com.elreto.base.util.androidutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreto.base.app.ABLEBaseApplication;

/**
 * Application-wide preferences file "sp_utils", opened with the application context.
 */
public class SPUtils {

    private static final String SP_NAME = "sp_utils";
    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Needs the application to have been created (ABLEBaseApplication.onCreate).
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            Context context = ABLEBaseApplication.getAppContext();
            if (context == null) {
                context = ABLEBaseApplication.app;
            }
            instance = new SPUtils(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * @return the stored value, or "" when the key is missing
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
