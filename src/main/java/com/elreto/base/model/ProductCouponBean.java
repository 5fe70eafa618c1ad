package com.elreto.base.model;

import java.util.List;

/**
 * The products a coupon applies to. propertyStr and POSChildProductId are filled in by the client
 * once the user picks a property combination.
 */
public class ProductCouponBean {
    public ProductCouponData data;

    public static class ProductCouponData {
        public List<CouponProduct> pList;
    }

    public static class CouponProduct {
        public String EshopProductId;
        public String ProductName;
        public String ImgPath;
        public String PriceStr;
        public String POSChildProductId;
        public String propertyStr;
    }
}
