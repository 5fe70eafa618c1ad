/*
 * View-facing entry points for the search-result screen. Each one mirrors a SearchResultModel
 * operation without the listener argument, because the implementation registers itself as the
 * listener. Results come back asynchronously through SearchResultView, except for
 * onLoadingMoreSearchResult, whose boolean tells whether a request was started.
 */
package com.elreto.search.mvp.result;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging has an order: onGetSearchResult with page 1 must come before any load-more call, because
 * the model appends later pages to the page-1 result.
 */
public interface SearchResultPresenter {
    // 搜寻条件
    void onGetSearchFactor(Activity activity, String classId);

    // 加入购物车
    void onGetAddCar(Activity activity, String eShopProductId, String eShopId,
                     List<ProductRemovalServiceBean> list);

    // 添加到收藏
    void onGetCollect(Activity activity, String eShopProductId, String isLike);

    // 查询搜寻结果
    void onGetSearchResult(Activity activity, ArrayList<SearchConditionListRequestBean> lists,
                           ArrayList<SearchConditionListRequestBean> list, String keyWord,
                           String classId, String highPrice, String lowPrice, String sorting,
                           int currentPage, int pageSize);

    // 加载更多
    // 再次调用接口条件: 当前页数 <= 总页数
    boolean onLoadingMoreSearchResult(Activity activity, SearchProductListBean sBean,
                                      ArrayList<SearchConditionListRequestBean> lists,
                                      ArrayList<SearchConditionListRequestBean> list,
                                      String keyWord, String classId, String highPrice,
                                      String lowPrice, String sorting, int currentPage, int pageSize);

    // 获取除旧服务
    void onGetRemovalService(Activity activity, String eShopProductId);
}
