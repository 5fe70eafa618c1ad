/*
 * Stores and reads strings in SharedPreferences by a file name (pathKey) and a key within that
 * file, and defines the key names used for cached home-screen data. Each call opens the named
 * preferences in private mode.
 */
package com.elreto.ui.main.fragment.cacheutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统一使用Shared记录缓存配置
 */
public class CacheUtils {

    /**
     * 设置获取的String
     */
    public static void setSharedPreferences(Context context, String pathKey, String fragmentKey, String value) {
        //获取SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(pathKey, Context.MODE_PRIVATE);
        // apply writes to disk in the background and returns at once, while a following read in
        // the same process already sees the new value.
        sharedPreferences.edit().putString(fragmentKey, value).apply();
    }

    /**
     * 获取缓存json
     */
    public static String getSharedPreferencesString(Context context, String pathKey, String fragmentKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(pathKey, Context.MODE_PRIVATE);
        // A missing key gives "" rather than null, so callers cannot tell a missing entry from a
        // stored empty string.
        return sharedPreferences.getString(fragmentKey, "");
    }

    /**
     * 记录可用的homeFragment缓存数据
     */
    public static final String SAVE_ABLE_HOME_FRAGMENT_CACHE = "save_able_home_fragment__cache";
    //存储首页的BannerShowView数据
    public static final String HOME_BANNER_DATA = "home_banner_data";
    //存储首页的GVShowView数据
    public static final String HOME_G_V_DATA = "home_g_v_data";
    //存储首页的两个广告view数据
    public static final String HOME_TWO_PIC_DATA = "home_two_pic_data";
}
