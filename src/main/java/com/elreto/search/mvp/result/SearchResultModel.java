/*
 * Declares the search-result model operations: paged product search, a guarded load-more, fetching
 * filter conditions, adding to cart, collecting a product and fetching removal services. Every
 * operation takes the calling Activity and an OnSearchResultModelListener, and results arrive
 * through that listener. Only onLoadingMoreSearchResult returns a value, which tells the caller
 * whether a page request was started.
 */
package com.elreto.search.mvp.result;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The two condition lists travel separately, lists as attributeStr and list as PropertyStr in
 * SearchResultModelImpl. currentPage counts from 1, since page 1 is what the implementation treats
 * as a refresh.
 */
public interface SearchResultModel {
    // 查询搜寻结果
    void onGetSearchResult(Activity activity, ArrayList<SearchConditionListRequestBean> lists,
                           ArrayList<SearchConditionListRequestBean> list, String keyWord,
                           String classId, String highPrice, String lowPrice, String sorting,
                           int currentPage, int pageSize, OnSearchResultModelListener listener);

    // 加载更多
    // 再次调用接口条件: 当前页数 <= 总页数
    boolean onLoadingMoreSearchResult(Activity activity, SearchProductListBean sBean,
                                      ArrayList<SearchConditionListRequestBean> lists,
                                      ArrayList<SearchConditionListRequestBean> list,
                                      String keyWord, String classId, String highPrice,
                                      String lowPrice, String sorting, int currentPage, int pageSize,
                                      OnSearchResultModelListener listener);

    // 获取搜寻条件
    void onGetSearchFactor(Activity activity, String classId,
                           OnSearchResultModelListener listener);

    // 加入购物车
    void getHomeAddCar(Activity activity, String eShopProductId, String eShopId,
                       List<ProductRemovalServiceBean> list, OnSearchResultModelListener listener);

    // 添加到收藏
    void getCollect(Activity activity, String eShopProductId, String isLike,
                    OnSearchResultModelListener listener);

    // 获取除旧服务
    void getonRemovalService(Activity activity, String eShopProductId,
                             OnSearchResultModelListener listener);
}
