package com.elreto.base.model.product;

import java.util.List;

/**
 * Banners above the product list. Type 1 opens Link, Type 2 opens the product EshopProductId.
 */
public class ProductListBannerBean {
    public List<BannerData> data;

    public static class BannerData {
        public String Image;
        public int Type;
        public String EshopProductId;
        public String Link;
    }
}
