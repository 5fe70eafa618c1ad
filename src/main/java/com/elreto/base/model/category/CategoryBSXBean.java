package com.elreto.base.model.category;

import java.util.List;

/**
 * Class/GetCategoryListBSXV5 reply: top categories, each with an optional banner and its child
 * categories.
 */
public class CategoryBSXBean {
    public CategoryBSXData data;

    public static class CategoryBSXData {
        public List<ListBean> list;
    }

    public static class ListBean {
        public String name;
        public BannerBean banner;
        public List<ChildBean> child;
    }

    public static class BannerBean {
        public int width;
        public int height;
        public List<BannerListBean> bannerList;

        /**
         * Height over width of the banner, e.g. 750 x 350 gives about 0.47. 0 when the width is
         * not set.
         */
        public double getScale() {
            if (width <= 0) {
                return 0;
            }
            return (double) height / width;
        }
    }

    public static class BannerListBean {
        public String image;
        public BannerAction action;
    }

    public static class BannerAction {
        public String name;
        public String url;
        public String eshopProductId;
    }

    public static class ChildBean {
        public String name;
        public String classID;
    }
}
