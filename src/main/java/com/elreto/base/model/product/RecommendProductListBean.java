/*
 * Holds recommended products under data.items. Each item keeps an id, a name, an image path, and
 * both raw and preformatted strings for the sales price and the price.
 */
package com.elreto.base.model.product;

import java.util.List;

public class RecommendProductListBean {
    public RecommendData data;

    public static class RecommendData {
        public List<RecommendItem> items;
    }

    public static class RecommendItem {
        public String ProductId;
        public String ProductName;
        public String ImgPath;
        public String SalesPrice;
        public String Price;
        public String SalesPriceStr;
        public String PriceStr;
    }
}
