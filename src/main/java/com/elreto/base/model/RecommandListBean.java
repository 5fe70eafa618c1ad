package com.elreto.base.model;

import com.elreto.base.model.product.ProductListData;

import java.util.List;

/**
 * EshopProduct/getRecommandList reply; the model only checks that data is non-empty.
 */
public class RecommandListBean {
    public List<ProductListData> data;

    public RecommandListBean() {
    }
}
