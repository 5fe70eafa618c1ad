/*
 * Reads and writes app settings kept in several SharedPreferences files, each opened by name with
 * MODE_PRIVATE. Some constants name files and others name keys, and several getter and setter
 * pairs share one file: LANGUAGE_FILE holds the language, transaction, news-list and coupon
 * timestamps, NEWS_LIST_COUNT_FILE holds the three badge counts, and ABLE_DATA holds both compare
 * values. Every setter writes through apply(), which updates the in-memory copy at once and saves
 * to disk in the background, so a getter called right after sees the new value. Every getter
 * passes a default that is returned when the key has never been written.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ABLESharedPreferencesUtils {

    /**
     * 封装升级，启动首次打开app次数开关
     */
    public static final String ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES =
            "isFirst_Open_SoftWare_SharedPreferences";
    /**
     * Key for the launch count in the ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES file, which also
     * holds START_PIC_INDEX.
     */
    public static final String ISFIRST_OPEN_SOFTWARE_COUNT = "isFirst_Open_SoftWare_Count";
    /**
     * 封装upgrade,启动页广告显示
     */
    public static final String START_PIC_INDEX = "start_pic_index";
    /**
     * 封装消息开关
     */
    public static final String SAVE_MESSAGE_SETTING_FILE = "save_message_setting_file";
    /**
     * 语言开关
     */
    public static final String LANGUAGE_FILE = "language_file";
    /**
     * Key in LANGUAGE_FILE; the three timestamp keys below share that file, so clearing it resets
     * all four.
     */
    public static final String LANGUAGE_LAST_TIME = "language_last_time";
    /**
     * Stored as a long, unlike LANGUAGE_LAST_TIME, which is a string; a value must be read with
     * the type it was written with, or SharedPreferences throws ClassCastException.
     */
    public static final String TRANSACTION_NEWS_LAST_TIME = "transaction_news_last_time";
    public static final String NEWS_LIST_LAST_TIME = "news_list_last_time";
    public static final String NEWS_LIST_COUPON_TIME = "news_list_coupon_time";
    /**
     * 首页消息角标数量
     */
    public static final String NEWS_LIST_COUNT_FILE = "news_list_count_file";
    /**
     * Keys for three badge counts in NEWS_LIST_COUNT_FILE, each read back with a default of 0.
     */
    public static final String NEWS_LIST_COUNT = "news_list_count";
    public static final String TRANSACTION_NEWS_COUNT = "transaction_news_count";
    public static final String COUPON_NEWS_COUNT = "coupon_news_count";

    public static final String SYS_SELECT_AREA_LANGUAGE_CURRENCY =
            "sys_select_area_language_currency";
    public static final String SYS_VALUE_SHARED_PREFERENCES = "sys_value_shared_preferences";
    /**
     * 封装消息开关设置键
     */
    public static final String MESSAGE_SETTING = "message_setting";
    /**
     * Key kept in SAVE_MESSAGE_SETTING_FILE next to MESSAGE_SETTING.
     */
    public static final String BEACON_SETTING = "beacon_setting";
    ///////////////////////// 设备Id/////////////////////////////////////
    public static final String EQUIPMEN_ID = "equipmenId";
    public static final String EQUIPMEN_ID_HAS_UPLOAD = "equipmenIdHasUpLoad";
    public static final String EQUIPMEN_ID_SHARED_FILE_NAME = "equipmenId_fileName";
    /**
     * File name paired with the NEWS_LIST_TYPE key.
     */
    public static final String NEWS_LIST_TYPE_FILE = "news_list_type_file";
    public static final String NEWS_LIST_TYPE = "news_list_type";
    /**
     * GET_FCM_TOKEN names the file and FCM_TOKEN the key inside it.
     */
    public static final String GET_FCM_TOKEN = "get_fcm_token";
    public static final String FCM_TOKEN = "fcm_token";
    /**
     * WXPAY_TYPE names the file; WXPAY_TYPE_NUMBER is the key inside it.
     */
    public static final String WXPAY_TYPE_NUMBER = "wx_pay_number";
    public static final String WXPAY_TYPE = "wx_pay_tpte";
    /**
     * COUPON_DATA names the file; COUPON_DATA_NUMBER is the key inside it.
     */
    public static final String COUPON_DATA_NUMBER = "coupon_data_number";
    public static final String COUPON_DATA = "coupon_data";
    /**
     * File name holding both COMPARE_SHOP_DATA and COMPARE_SHOP_PRODUCT_TYPE.
     */
    public static final String ABLE_DATA = "able_data";
    /**
     * 对比的商品
     */
    public static final String COMPARE_SHOP_DATA = "compare_shop_data";
    /**
     * 对比的商品分类
     */
    public static final String COMPARE_SHOP_PRODUCT_TYPE = "compare_shop_product_type";

    /**
     * 获取升级后首次启动次数
     */
    public static int getIsFirstOpen(Context context) {
        // The file is created on the first write; until then the lookup finds nothing and the
        // default applies.
        SharedPreferences preferences =
                context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,
                        Context.MODE_PRIVATE);
        // 0 when no count has been saved yet.
        int receiveCount = preferences.getInt(ISFIRST_OPEN_SOFTWARE_COUNT, 0);
        return receiveCount;
    }

    /**
     * 保存升级后首次启动次数
     */
    public static void setIsFirstOpen(Context context, int receiveCount) {
        SharedPreferences preferences =
                context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ISFIRST_OPEN_SOFTWARE_COUNT, receiveCount);
        // apply() queues the disk write and returns without reporting failure, whereas commit()
        // would block and return whether it succeeded.
        editor.apply();
    }

    /**
     * 封装upgrade,启动页广告显示
     */
    public static int getStartPicIndex(Context context) {
        // Same file as the launch count, under a different key.
        SharedPreferences preferences =
                context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,
                        Context.MODE_PRIVATE);
        // 0 when no index has been saved.
        int startPicIndex = preferences.getInt(START_PIC_INDEX, 0);
        return startPicIndex;
    }

    /**
     * 封装upgrade,启动页广告显示
     */
    public static void setStartPicIndex(Context context, int startPicIndex) {
        SharedPreferences preferences =
                context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(START_PIC_INDEX, startPicIndex);
        editor.apply();
    }

    /**
     * 获取消息开关信息.
     */
    public static boolean getMessageSetting(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so the setting counts as on until it is turned off.
        boolean messageSetting = settingPreferences.getBoolean(MESSAGE_SETTING, true);
        return messageSetting;
    }

    /**
     * 保存消息开关信息
     */
    public static void setMessageSetting(Context context, boolean isOpen) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(MESSAGE_SETTING, isOpen);
        editor.apply();
    }

    /**
     * 获取beacon开关信息.
     */
    public static boolean getBeaconSetting(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        // Defaults to false, unlike MESSAGE_SETTING in the same file.
        boolean messageSetting =
                settingPreferences.getBoolean(ABLESharedPreferencesUtils.BEACON_SETTING,
                        false);

        return messageSetting;
    }

    /**
     * 保存beacon开关信息
     */
    public static void setBeaconSetting(Context context, boolean isOpen) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(ABLESharedPreferencesUtils.BEACON_SETTING, isOpen);
        editor.apply();
    }

    /**
     * 获取语言包最近获取时间.
     */
    public static String getLastTiem(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        // Stored as text with default "0"; callers that need a number must parse it.
        String lastTime = settingPreferences.getString(LANGUAGE_LAST_TIME, "0");

        return lastTime;
    }

    /**
     * 保存语言包最近获取时间.
     */
    public static void setLastTiem(Context context, String lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putString(LANGUAGE_LAST_TIME, lastTime);
        editor.apply();
    }

    ////////////////////////////////// 获取交易相关消息上一次更新时间//////////////////////////////////

    /**
     * 获取交易相关消息上一次更新时间
     */
    public static long getTransactionNewsLastTiem(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        // 0 when never saved; read with getLong to match the putLong in
        // setTransactionNewsLastTiem.
        return settingPreferences.getLong(TRANSACTION_NEWS_LAST_TIME, 0);
    }

    ////////////////////////////////// 保存交易相关消息上一次更新时间//////////////////////////////////

    /**
     * 保存交易相关消息上一次更新时间
     */
    public static void setTransactionNewsLastTiem(Context context, long lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Stored with putLong, so it must be read with getLong, as the getter does.
        editor.putLong(TRANSACTION_NEWS_LAST_TIME, lastTime);
        editor.apply();
    }

    /**
     * 保存系统消息上一次更新时间
     */
    public static void setNewsListLastTiem(Context context, long lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Shares LANGUAGE_FILE with the language timestamp, under its own key.
        editor.putLong(NEWS_LIST_LAST_TIME, lastTime);
        editor.apply();
    }

    /**
     * 获取系统消息上一次更新时间
     */
    public static long getNewsListLastTiem(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        // 0 when no time has been saved.
        return settingPreferences.getLong(NEWS_LIST_LAST_TIME, 0);
    }

    /**
     * 保存领取的优惠券上一次更新时间
     */
    public static void setNewsCouponLastTiem(Context context, long lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Kept under NEWS_LIST_COUPON_TIME in LANGUAGE_FILE.
        editor.putLong(NEWS_LIST_COUPON_TIME, lastTime);
        editor.apply();
    }

    /**
     * 获取领取的优惠券上一次更新时间
     */
    public static long getNewsCouponLastTiem(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        // 0 when never saved.
        return settingPreferences.getLong(NEWS_LIST_COUPON_TIME, 0);
    }

    ////////////////////////////////// 系统消息上一次无角标数量//////////////////////////////////

    /**
     * 系统消息上一次无角标数量
     */
    public static void setNewsListCountTip(Context context, int lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Despite the parameter name, the stored value is an int count.
        editor.putInt(NEWS_LIST_COUNT, lastTime);
        editor.apply();
    }

    /**
     * 获取系统消息上一次无角标数量
     */
    public static int getNewsListCountTip(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        // 0 when never saved.
        return settingPreferences.getInt(NEWS_LIST_COUNT, 0);
    }

    /**
     * 交易相关上一次无角标数量
     */
    public static void setTransactionNewsCountTip(Context context, int lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Same file as the news count, under TRANSACTION_NEWS_COUNT.
        editor.putInt(TRANSACTION_NEWS_COUNT, lastTime);
        editor.apply();
    }

    /**
     * 获取交易相关上一次无角标数量
     */
    public static int getTransactionNewsCountTip(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        // 0 when never saved.
        return settingPreferences.getInt(TRANSACTION_NEWS_COUNT, 0);
    }

    /**
     * 领取的优惠券上一次无角标数量
     */
    public static void setCouponNewsCountTip(Context context, int lastTime) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Third count in NEWS_LIST_COUNT_FILE, under COUPON_NEWS_COUNT.
        editor.putInt(COUPON_NEWS_COUNT, lastTime);
        editor.apply();
    }

    /**
     * 获取领取的优惠券上一次无角标数量
     */
    public static int getCouponNewsCountTip(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        // 0 when never saved.
        return settingPreferences.getInt(COUPON_NEWS_COUNT, 0);
    }

    public static void setSharedPreferences(Context context, String SPname, String key, String value) {
        // Writes a string under any file name and key the caller gives; the file is created on the
        // first write.
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SPname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getSharedPreferencesString(Context context, String SPname, String key) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(SPname, Context.MODE_PRIVATE);
        // Returns "" when the file or key is missing; a key holding a non-string value makes
        // getString throw ClassCastException.
        return settingPreferences.getString(key, "");
    }

    ////////////////////////////////// 动态消息的列表表样式//////////////////////////////////

    /**
     * 获取动态消息的列表表样式0为UI1效果，1为UI2效果,2为UI3效果
     */
    public static int getNewsListType(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_TYPE_FILE, Context.MODE_PRIVATE);
        // 0 when unset; stored values outside 0 to 2 are returned unchanged.
        return settingPreferences.getInt(NEWS_LIST_TYPE, 0);
    }

    ////////////////////////////////// 动态消息的列表表样式//////////////////////////////////

    /**
     * 设置动态消息的列表表样式0为UI1效果，1为UI2效果,2为UI3效果
     */
    public static void setNewsListType(Context context, int typeCode) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(NEWS_LIST_TYPE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // typeCode is stored without a range check.
        editor.putInt(NEWS_LIST_TYPE, typeCode);
        editor.apply();
    }

    ////////////////////////////////// FCMToken//////////////////////////////////

    /**
     * 保存FCM Token
     */
    public static void setFcmToken(Context context, String fcmToken) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(GET_FCM_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Stores the token as given; a null token removes the key instead.
        editor.putString(FCM_TOKEN, fcmToken);
        editor.apply();
    }

    ////////////////////////////////// FCMToken//////////////////////////////////

    /**
     * 获取FCM Token
     */
    public static String getGetFcmToken(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(GET_FCM_TOKEN, Context.MODE_PRIVATE);
        // "0" when unset, so a missing token can be told apart from an empty one.
        return settingPreferences.getString(FCM_TOKEN, "0");
    }

    //设置支付类型
    public static void setwxpayCountTip(Context context,String type) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(WXPAY_TYPE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Kept under WXPAY_TYPE_NUMBER in the WXPAY_TYPE file.
        editor.putString(WXPAY_TYPE_NUMBER, type);
        editor.apply();
    }

    //获取支付类型
    public static String getwxpayCountTip(Context context){
        SharedPreferences settingPreferences =
                context.getSharedPreferences(WXPAY_TYPE, Context.MODE_PRIVATE);
        // "0" when unset.
        return settingPreferences.getString(WXPAY_TYPE_NUMBER, "0");
    }

    //设置优惠券
    public static void setcoupondata(Context context,String coupondata) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(COUPON_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Kept under COUPON_DATA_NUMBER in the COUPON_DATA file.
        editor.putString(COUPON_DATA_NUMBER, coupondata);
        editor.apply();
    }

    //获取优惠券
    public static String getcoupondata(Context context){
        SharedPreferences settingPreferences =
                context.getSharedPreferences(COUPON_DATA, Context.MODE_PRIVATE);
        // "" when unset, unlike the "0" default of the payment type.
        return settingPreferences.getString(COUPON_DATA_NUMBER, "");
    }

    //设置对比商品
    public static void setCompareShopData(Context context, String shopData) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(ABLE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Replaces the whole stored string; nothing is merged with the previous value.
        editor.putString(COMPARE_SHOP_DATA, shopData);
        editor.apply();
    }

    //获取对比商品数据
    public static String getCompareShopData(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(ABLE_DATA, Context.MODE_PRIVATE);
        // "" when nothing has been saved.
        return settingPreferences.getString(COMPARE_SHOP_DATA, "");
    }

    /**
     * 设置对比商品分类ID
     *
     * @param productTypeID 分类ID
     */
    public static void setCompareShopProductTypeID(Context context, String productTypeID) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(ABLE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        // Same ABLE_DATA file as the compare data, so both are stored and cleared together.
        editor.putString(COMPARE_SHOP_PRODUCT_TYPE, productTypeID);
        editor.apply();
    }

    /**
     * 获取对比商品分类ID
     */
    public static String getCompareShopProductTypeID(Context context) {
        SharedPreferences settingPreferences =
                context.getSharedPreferences(ABLE_DATA, Context.MODE_PRIVATE);
        // "" when unset.
        return settingPreferences.getString(COMPARE_SHOP_PRODUCT_TYPE, "");
    }
}
