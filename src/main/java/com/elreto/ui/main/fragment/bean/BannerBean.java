package com.elreto.ui.main.fragment.bean;

import java.util.List;

/**
 * banner/getlist reply. Type "1" opens Link, Type "2" opens the product EshopProductId.
 */
public class BannerBean {
    public List<BannerData> data;

    public BannerBean() {
    }

    public static class BannerData {
        public String Image;
        public String Type;
        public String EshopProductId;
        public String Link;
    }
}
