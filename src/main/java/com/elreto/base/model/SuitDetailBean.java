/*
 * Holds the suit detail reply: a code, and data with the suit's images, prices, purchase limits
 * and the product rows it contains.
 */
package com.elreto.base.model;

import java.util.List;

/**
 * Detail of one suit (a fixed set of products sold together).
 */
public class SuitDetailBean {
    public int code;
    public SuitDetailData data;

    public static class SuitDetailData {
        public int id;
        public String suitName;
        public String[] imageList;
        public String productDetailWebUrl;
        public int isFavorite;
        public int isSell;
        public int buyMinQuantity;
        public int buyMaxQuantity;
        public String quantityPurchase;
        public String summary;
        public String detail;
        /**
         * Prices are kept as display strings, both for the suit and for each product row.
         */
        public String grayPrice;
        public String showPrice;
        public List<SuitProductListBean> productList;
    }

    public static class SuitProductListBean {
        public String productImage;
        public String productName;
        public String barcode;
        public String quantity;
        public String showPrice;
        public String grayPrice;
    }
}
