/*
 * Holds the app's layout and theme configuration (LogoBeanV5) and the button colours derived from
 * it. setAppInfo normalises module types, then updates both a static in-memory copy and a JSON
 * copy in SharedPreferences. getAppInfo serves the in-memory copy and loads it from storage on
 * first use. The colour getters cache the primary and accent colours in static fields. They check
 * that each one parses as an Android colour and return a fixed default when it does not. The grid,
 * list and image-style getters return constants.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

/******
 * desc:  App 信息
 ******/
public class AppInfoUtils {

    public static final String TAG = "AppInfoUtils";


    //app info SharedPreferences
    private static final String APP_THEME_SHAREDPREFERENCES = "app_theme_sharedpreferences";
    //app info 信息 保存
    private static final String APP_THEME_DATA = "app_theme_data";
    //app 按钮颜色是否为浅色
    private static final String APP_THEME_COLOR_GRAYLEVEL = "app_theme_color_graylevel";
    //app 带字体颜色 类型
    public static final String BOLD = "BOLD";
    public static final String CUSTOM = "CUSTOM";

    //app 主要按钮颜色
    private static String btnColor;
    //app 次要按钮颜色
    private static String btnColor2;

    /********************* 保存App info 信息 开始 ***********************/

    /**
     * 保存app解析后的信息
     *
     * @param dataBean
     */
    public static void setAppInfo(Context context, LogoBeanV5 dataBean) {
        // The condition compares two different string literals, so as written this block is
        // skipped. It would otherwise map every product module type to PRODUCTLEVEL4.
        if (TextUtils.equals("461", "766")) {
            if (dataBean != null && dataBean.data != null && dataBean.data.modules != null) {
                for (int i = 0; i < dataBean.data.modules.size(); i++) {
                    //所有的商品类型替换
                    switch (dataBean.data.modules.get(i).type) {
                        case "PRODUCT":
                        case "PRODUCTLEVEL2":
                        case "PRODUCTLEVEL3":
                        case "PRODUCTLEVEL4"://转换全部为 PRODUCTLEVEL4
                            dataBean.data.modules.get(i).type = "PRODUCTLEVEL4";
                            break;
                    }
                }
            }
        }

        //ME 改为 会员卡
        if (TextUtils.equals("641", "766")) {
            // Also guarded by two differing literals, so it is skipped. Its body would turn ME and
            // ME2 modules into MEMBERSHIPCARD and overwrite the type of the last one or two
            // modules.
            if (dataBean != null && dataBean.data != null && dataBean.data.modules != null) {
                for (int i = 0; i < dataBean.data.modules.size(); i++) {
                    //ME、ME2 模块替换为 MEMBERSHIPCARD
                    if (TextUtils.equals(dataBean.data.modules.get(i).type, "ME")
                            || TextUtils.equals(dataBean.data.modules.get(i).type, "ME2")) {
                        dataBean.data.modules.get(i).type = "MEMBERSHIPCARD";
                    }
                }
                // The size checks keep the index in range: with one module only the last gets
                // SHOP; with two or more the second-to-last also gets its fixed type.
                if (dataBean.data.modules.size() > 0)
                    dataBean.data.modules.get(dataBean.data.modules.size() - 1).type = "SHOP";// 最后一个模块设置为 SHOP
                if (dataBean.data.modules.size() > 1)
                    dataBean.data.modules.get(dataBean.data.modules.size() - 2).type = "TOYOTA_SERVICES";// 倒数第二个模块设置为 TOYOTA_SERVICES
            }
        }

        /****** 未知的 PRODUCTLEVEL 类型替换为 PRODUCT 开始 ******/
        if (dataBean != null && dataBean.data != null && dataBean.data.modules != null) {
            for (int i = 0; i < dataBean.data.modules.size(); i++) {
                //如果获取到的模块包含   PRODUCTLEVEL
                if (dataBean.data.modules.get(i).type.contains("PRODUCTLEVEL")) {
                    switch (dataBean.data.modules.get(i).type) {
                        case "PRODUCT":
                        case "PRODUCTLEVEL2":
                        case "PRODUCTLEVEL3":
                        case "PRODUCTLEVEL4"://已知类型保持不变
                            ;
                            break;
                        default://如果其他包含PRODUCTLEVEL 模块都替换为PRODUCT
                            dataBean.data.modules.get(i).type = "PRODUCT";
                            break;
                    }
                }
            }
        }
        /****** 未知的 PRODUCTLEVEL 类型替换为 PRODUCT 结束 ******/
        logoBeanV5 = dataBean;
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_THEME_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_THEME_DATA, new Gson().toJson(dataBean)).apply();
        // Both colour caches are reset from the new bean, or to null when it has no data. The
        // colour getters then reload and re-check them on their next call.
        btnColor = dataBean != null && dataBean.data != null ? dataBean.data.btnColorPrimary : null;
        btnColor2 = dataBean != null && dataBean.data != null ? dataBean.data.btnColorAccent : null;
    }

    /**
     * In-memory copy shared by setAppInfo and getAppInfo; it stays null until one of them succeeds
     * in setting it.
     */
    private static LogoBeanV5 logoBeanV5;

    /**
     * 得到app解析后的信息
     *
     * @return
     */
    public static LogoBeanV5 getAppInfo(Context context) {
        // The load runs only while the cache is null. When nothing is stored or parsing fails, it
        // stays null and storage is read again on the next call.
        if (logoBeanV5 == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_THEME_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            String s = sharedPreferences.getString(APP_THEME_DATA, "");
            try {
                // Parsing uses the Gson from GsonUtils rather than a plain Gson. On success the
                // colour caches are filled from the loaded data without the colour check.
                logoBeanV5 = new GsonUtils().getGson().fromJson(s, LogoBeanV5.class);
                if (logoBeanV5 != null && logoBeanV5.data != null) {
                    btnColor = logoBeanV5.data.btnColorPrimary;
                    btnColor2 = logoBeanV5.data.btnColorAccent;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return logoBeanV5;
    }

    /**
     * 是否包含类别
     *
     * @param context
     * @return
     */
    public static boolean isHasProductV4(Context context) {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(context);
        if (appInfo != null && appInfo.data != null && appInfo.data.modules != null) {
            for (int i = 0; i < appInfo.data.modules.size(); i++) {
                // True as soon as any module has the exact type PRODUCTLEVEL4; a missing config or
                // module list gives false.
                if (TextUtils.equals(appInfo.data.modules.get(i).type, "PRODUCTLEVEL4")) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否显示积分
    public static boolean showIntergal(Context context) {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(context);
        if (appInfo != null && appInfo.data != null) {
            // Only the value 1 turns points display on; any other value, or a missing config,
            // hides it.
            if (appInfo.data.showIntegral == 1) return true;
        }
        return false;
    }

    /********************* 保存App info 信息 结束 ***********************/


    /********************* 得到主题颜色 开始 ***********************/

    /**
     * 获取按钮颜色
     *
     * @return
     */
    public static String getBtnColor() {
        return getButtonColor();
    }

    public static String getButtonColor() {
        // When nothing is cached, the primary colour is taken from the config, but only if
        // Color.parseColor accepts it. A bad value leaves the cache empty.
        if (TextUtils.isEmpty(btnColor)) {
            LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(ABLEBaseApplication.app);
            if (logoBeanV5 != null && logoBeanV5.data != null) {
                try {
                    Color.parseColor(logoBeanV5.data.btnColorPrimary);
                    btnColor = logoBeanV5.data.btnColorPrimary;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Checks the cached value again, so both an empty cache and a stored bad colour end up
            // here. The default is returned but not cached, so later calls repeat the lookup.
            Color.parseColor(btnColor);
        } catch (Exception e) {
            e.printStackTrace();
            return "#b7202e";//main_color
        }
        return btnColor;
    }

    public static String getButtonColor2() {
        // Same flow as getButtonColor, for the accent colour and its own cache.
        if (TextUtils.isEmpty(btnColor2)) {
            LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(ABLEBaseApplication.app);
            if (logoBeanV5 != null && logoBeanV5.data != null) {
                try {
                    Color.parseColor(logoBeanV5.data.btnColorAccent);
                    btnColor2 = logoBeanV5.data.btnColorAccent;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            Color.parseColor(btnColor2);
        } catch (Exception e) {
            e.printStackTrace();
            return "#b7202e";//main_color
        }
        return btnColor2;
    }

    /********************* 得到主题颜色 结束 ***********************/


    /********************* 是否浅色按钮 开始 ***********************/
    public static boolean buttonColorGrayLevel() {
        // Decides from the effective primary colour, including the default when the configured one
        // does not parse.
        return ABLEStaticUtils.getColorGrayLevel(getButtonColor());
    }

    public static int getButtonTextColor() {
        // Light buttons (the check returns true) get black text; all others get white.
        return buttonColorGrayLevel() ? Color.BLACK : Color.WHITE;
    }
    /********************* 是否浅色按钮 结束 ***********************/

    /********************* 获得列表界面是否是 列表还是宫格 开始 ***********************/

    public static int getGridViewImageStype() {
        // Fixed to the small style whatever the configuration says; the list getter below returns
        // the same value.
        return IMAGE_SMALL;
    }

    public static int getListViewViewImageStype() {
        return IMAGE_SMALL;
    }

    public static int getNumColumns() {

        // Always the grid column count, 2.
        return NUM_COLUMNS_GridView;

    }

    /**
     * Image style codes and column counts that the getters above return.
     */
    public static final int IMAGE_SMALL = 256;
    public static final int IMAGE_BIG = 257;
    public static final int NUM_COLUMNS_ListView = 1;
    public static final int NUM_COLUMNS_GridView = 2;
    /********************* 获得列表界面是否是 列表还是宫格 结束 ***********************/

}
