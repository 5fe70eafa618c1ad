package com.elreto.base.model;

import com.elreto.base.model.product.ProductListData;

import java.util.List;

/**
 * The product list last loaded for one class id, kept so a revisited tab shows it at once.
 */
public class FifthCategoryProductData {
    public String classId;
    public List<ProductListData> productList;

    public FifthCategoryProductData(List<ProductListData> productList, String classId) {
        this.productList = productList;
        this.classId = classId;
    }
}
