/*
 * Holds an older product-list response with paging counts and items whose prices come as raw and
 * formatted strings; ProductListBeanV5.parse converts it to the newer shape.
 */
package com.elreto.base.model.product;

import android.text.TextUtils;

import java.util.ArrayList;

@Deprecated
public class ProductListBean {

    /**
     * status : 0
     * msg :
     */

    public ProductListBean.ProductListData data;
    public int status;
    public String msg;

    public class ProductListData {
        /**
         * totalCount : 3
         * count : 3
         * totalPages : 1
         * currentPage : 1
         */

        public int totalCount;
        public int count;
        public int totalPages;
        public int currentPage;
        public ArrayList<ProductListBean.ListData> items;
    }


    public class ListData {
        /**
         * ProductId : 110
         * Price : 165
         * POSProductId : 219
         * ProductName : CRP6502平原 结晶面膜100Ml-222
         * Price1 : 0
         * SalesPrice : 143.55
         * Price2 : 0
         * Flag : 1
         * SalesPriceStr : S$143.55
         * PriceStr : S$165
         */

        private String ProductId;
        public String Price;
        public String ImgPath;
        public String POSProductId;
        public String ProductName;
        public String SalesPrice;
        public String PriceStr;
        public String SalesPriceStr;
        private String EshopProductId;

        /**
         * Falls back to ProductId when EshopProductId is null or empty, so a response that carries
         * only ProductId still yields an id; both fields are private and are read only through
         * this method.
         */
        public String getEshopProductId() {
            if (TextUtils.isEmpty(EshopProductId))
                return ProductId;
            return EshopProductId;
        }
    }
}
