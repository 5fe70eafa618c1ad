package com.elreto.base.model.product;

import java.util.ArrayList;

/**
 * The member's favourite products, paged.
 */
public class ShoucangProductBean {
    public ShoucangData data;

    /**
     * An empty page: data with an empty product list, so the list screens can bind it at once.
     */
    public ShoucangProductBean() {
        data = new ShoucangData();
        data.productListData = new ArrayList<>();
    }

    public static class ShoucangData {
        public int totalPages;
        public ArrayList<ProductListData> productListData;
    }
}
