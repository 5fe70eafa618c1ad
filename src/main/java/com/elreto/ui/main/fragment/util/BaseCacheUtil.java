/*
 * Static wrapper around one private SharedPreferences file, named by SP_NAME, for typed reads and
 * writes of booleans, strings, longs and ints, plus removing one key or clearing all of them. The
 * first call to getSp opens the file and keeps the instance in a static field, and every later
 * call reuses it whatever Context is passed. Setters and clear write with commit, which blocks
 * until the write finishes, while remove uses apply, which writes in the background.
 */
package com.elreto.ui.main.fragment.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseCacheUtil {
    private static final String SP_NAME="basedata";
    /**
     * Filled lazily by getSp and never reset, so the Context of the first call is the one used to
     * open the file.
     */
    private static SharedPreferences sp;
    private static SharedPreferences getSp(Context context) {
        if(sp==null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }
    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key,false);
    }
    public static boolean getBoolean(Context context, String key,boolean defValue) {
        return getSp(context).getBoolean(key,defValue);
    }
    public static void setBoolean(Context context, String key, boolean vaule) {
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putBoolean(key, vaule);
        edit.commit();
    }
    public static String getString(Context context,String key) {
        // A missing key reads as an empty string, so callers cannot tell an absent value from a
        // stored empty one.
        return getSp(context).getString(key,"");
    }
    public static void setString(Context context,String key,String value) {
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /***
     * remove 移除
     * @param context
     * @param key
     */
    public static void remove(Context context, String key){
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.remove(key);
        edit.apply();
    }
    public static long getLong(Context context,String key) {
        // A missing key reads as 0, the same as a stored zero.
        return getSp(context).getLong(key,0l);
    }
    public static void setLong(Context context,String key,long value){
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putLong(key,value);
        edit.commit();
    }
    public static int getInt(Context context,String key) {
        // A missing key reads as 0.
        return getSp(context).getInt(key,0);
    }
    public static void setInt(Context context,String key,int value){
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.putInt(key,value);
        edit.commit();
    }
    /**
     * Removes every key in this one preferences file and leaves other files untouched.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor edit = getSp(context).edit();
        edit.clear();
        edit.commit();
    }
}
