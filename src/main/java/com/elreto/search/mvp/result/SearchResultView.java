/*
 * Callbacks the search-result screen implements to receive what SearchResultPresenterImpl relays
 * from the model. Each call matches an OnSearchResultModelListener method, and the collection
 * result arrives through the two-argument onSearchFactorListener overload.
 */
package com.elreto.search.mvp.result;

import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchProductListBean;

public interface SearchResultView {
    // 提交搜寻结果
    void onSearchResultListener(boolean isSuccess, boolean isRefresh, SearchProductListBean sBean);

    // 没有更多数据
    void onLoadingMoreNoMoreListener();

    // 显示或隐藏FootView
    void onShowFootViewListener(boolean show);

    // 设置搜寻条件
    void onSearchFactorListener(SearchConditionBean cBean);

    // 监听加入购物车回调
    void onAddCarListener(boolean isSuccess, String msg);

    // 监听收藏回调
    void onSearchFactorListener(String eShopProductId, int type);

    // 监听开关是否显示除旧服务
    void onRemovalServiceListener(RemovalServiceBean rsBean);
}
