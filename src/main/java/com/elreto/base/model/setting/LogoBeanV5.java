package com.elreto.base.model.setting;

import java.util.List;

/**
 * appinfo/getThemeV5 reply: app name, colours, switches, bottom menu modules and start-page ads.
 */
public class LogoBeanV5 {
    public LogoData data;

    public static class LogoData {
        public String appName;
        public int adTime;
        public int showQuantity;
        public int decimalLength;
        public String btnColorPrimary;
        public String btnColorAccent;
        public String themeResource;
        public String bottomBgResource;
        public String meBgResource;
        public int commUserId;
        public int canbuyzero;
        public int enableArrivalNotice;
        public int enableThreeAddress;
        public int showIntegral;
        public int showProductListCart;
        public List<MenuModule> modules;
        public List<AdImage> adImageList;
    }

    /**
     * One bottom menu item; type is e.g. HOME, PRODUCT, CART, ME.
     */
    public static class MenuModule {
        public String name;
        public String normal;
        public String press;
        public String type;
        public String url;
    }

    /**
     * One start-page ad; action is None, URL, PDETAIL or PLIST.
     */
    public static class AdImage {
        public String adImage;
        public String action;
        public String url;
        // numbers: HomeActivity reads them back with getIntExtra
        public int eshopProductId;
        public int classId;
    }
}
