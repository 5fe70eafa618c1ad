/*
 * Response wrapper for product comparison: an int code, a reason and a message, plus data holding
 * maxCount, a productTypeId and a list of product entries. The entries keep their prices and ids
 * as strings, and canSell is an int. The nested classes are non-static, so each entry belongs to
 * an enclosing instance.
 */
package com.elreto.base.model;

import java.util.List;

public class ProductCompareData {
    public int code;
    public String reason;
    public String message;
    public ProductCouponData data;


    public class ProductCouponData {
        public int maxCount;
        public int productTypeId;

        public List<ProductDetailData> list;

        /**
         * Holds both eshopProductId and posProductId, along with several price fields (price,
         * salesPrice, grayPrice, displayPrice and displaySalesPrice), all as unparsed strings.
         */
        public class ProductDetailData {
            public String imgUrl;
            public String saveId;
            public String eshopProductId;
            public String posProductId;
            public String price;
            public String salesPrice;
            public String productName;
            public String name;
            public int canSell;
            public String grayPrice;
            public String displayPrice;
            public String displaySalesPrice;
            public String imageUrl;
            public String posChildProductId;
            public String productTypeId;
        }
    }
}
