/*
 * Callbacks for the category search screen. onSearchResultListener carries the whole accumulated
 * result, which may be null. onShowFootViewListener follows it only when a page returned products.
 */
package com.elreto.ui.main.fragment.mvp.product.sixth;

import com.elreto.base.model.SixthCategoryModel;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchProductListBean;

import java.util.List;

public interface SixthCategoryView {
    void onGetCategorySuccessfully(List<SixthCategoryModel> model);

    void onGetCategoryError();

    void onSearchResultListener(boolean isSuccessful, boolean isFirstPage, SearchProductListBean sBean);

    void onShowFootViewListener(boolean isShow);

    void onSearchFactorListener(SearchConditionBean bean);

    void onSearchFactorErrorListener();
}
