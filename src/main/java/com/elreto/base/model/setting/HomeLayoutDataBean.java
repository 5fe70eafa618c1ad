package com.elreto.base.model.setting;

import com.elreto.base.model.product.ProductListData;

import java.util.List;

/**
 * AppInfo/GetAppHomeV5 reply: the home page as a list of modules (BANNER, BUTTONS, IMAGE,
 * PRODUCT).
 */
public class HomeLayoutDataBean {
    public int code;
    public String message;
    public HomeLayoutData data;

    public HomeLayoutDataBean() {
    }

    public static class HomeLayoutData {
        public List<LayoutModuleType> content;
    }

    public static class LayoutModuleType {
        public String id;
        public String title;
        public String moduleType;
        private int marginBottom;
        public ScaleType bannerType;
        public ScaleType imagesType;
        public ProductListType productListType;
        public List<BannerData> bannerData;
        public List<ImagesData> imagesData;
        public List<ButtonsData> buttonsData;
        public List<ProductListData> productListData;

        /**
         * Space below the module, in dp.
         */
        public int getMarginBottom() {
            return marginBottom;
        }
    }

    /**
     * Size of a banner or image module.
     */
    public static class ScaleType {
        public int width;
        public int height;

        /**
         * Height over width, e.g. 750 x 350 gives about 0.47; 0 when the width is not set.
         */
        public double getScale() {
            if (width <= 0) {
                return 0;
            }
            return (double) height / width;
        }
    }

    public static class ProductListType {
        public String productType;
        public int hasMore;
    }

    /**
     * What a tap does: name is URL, PDETAIL, PLIST or a news action.
     */
    public static class Action {
        public String name;
        public String url;
        public String eshopProductId;
        public String classId;
        public String newsId;
    }

    public static class BannerData {
        public String image;
        public Action action;
    }

    public static class ImagesData {
        public String image;
        public Action action;
    }

    public static class ButtonsData {
        public String name;
        public String image;
        public Action action;
    }
}
