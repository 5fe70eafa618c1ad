/*
 * Callbacks for the category screen. onGetCategorySuccessfully can fire twice per load, once from
 * the cache and once from the network.
 */
package com.elreto.ui.main.fragment.mvp.product.fifth;

import com.elreto.base.model.FifthCategoryModel;
import com.elreto.base.model.product.ProductListData;

import java.util.List;

public interface FifthCategoryView {
    void onGetCategorySuccessfully(List<FifthCategoryModel> model);
    void onGetCategoryError();
    void onGetProductListSuccessfully(List<ProductListData> productList, String classId);
}
