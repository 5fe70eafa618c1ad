package com.elreto.base.model.search;

import java.util.List;

/**
 * The removal services offered when adding a product to the cart from a list page.
 */
public class RemovalServiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RemovalServiceProductsBean> removalServiceProducts;

        public List<RemovalServiceProductsBean> getRemovalServiceProducts() {
            return removalServiceProducts;
        }

        public static class RemovalServiceProductsBean {
            public int productId;
            public String productName;
            public String salesPriceStr;
            /**
             * Chosen quantity, set by the client.
             */
            public int num;
        }
    }
}
