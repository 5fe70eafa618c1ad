package com.elreto.base.error;

import android.util.Log;

/**
 * Static log helpers over android.util.Log. A null message is logged as "null" rather than
 * making Log throw.
 */
public class ABLELogUtils {

    /**
     * Debug-level log line under the given tag.
     */
    public static void setTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Takes any value (callers pass Strings and Dates); it is logged through String.valueOf.
     */
    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
