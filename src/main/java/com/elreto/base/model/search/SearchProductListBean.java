package com.elreto.base.model.search;

import com.elreto.base.model.product.ProductListData;

import java.util.ArrayList;

/**
 * search/conditionresult2v5 reply: one page of products.
 */
public class SearchProductListBean {
    public SearchProductListData data;

    /**
     * An empty page: data with an empty product list, so the list screens can bind it at once.
     */
    public SearchProductListBean() {
        data = new SearchProductListData();
        data.productListData = new ArrayList<>();
    }

    public static class SearchProductListData {
        public int totalPages;
        public int currentPage;
        public ArrayList<ProductListData> productListData;
    }
}
