/*
 * Connects a SearchResultView to a SearchResultModelImpl. View requests are forwarded to the model
 * with this object as the listener, and every model callback is relayed back to the view. Control
 * runs view to presenter to model to network, and results return the same way in reverse. The
 * presenter keeps no result data; paging state lives in its model, so one presenter instance must
 * serve all the pages of a search.
 */
package com.elreto.search.mvp.result;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenterImpl implements SearchResultPresenter,
        OnSearchResultModelListener {

    /**
     * Created once in the constructor and kept for the presenter's lifetime, so the accumulated
     * search result survives between page requests.
     */
    private SearchResultModel sModel;
    /**
     * Every relay checks this for null, and callbacks arriving while it is null are dropped
     * without effect.
     */
    private SearchResultView sView;

    public SearchResultPresenterImpl(SearchResultView sView) {
        this.sView = sView;
        sModel = new SearchResultModelImpl();
    }

    @Override
    public void onGetSearchFactor(Activity activity, String classId) {
        sModel.onGetSearchFactor(activity, classId, this);
    }

    @Override
    public void onGetSearchResult(Activity activity, ArrayList<SearchConditionListRequestBean> lists,
                                  ArrayList<SearchConditionListRequestBean> list, String keyWord,
                                  String classId, String highPrice, String lowPrice, String sorting,
                                  int currentPage, int pageSize) {
        sModel.onGetSearchResult(activity, lists, list, keyWord, classId, highPrice, lowPrice,
                sorting, currentPage, pageSize, this);
    }

    @Override
    public boolean onLoadingMoreSearchResult(Activity activity, SearchProductListBean sBean,
                                             ArrayList<SearchConditionListRequestBean> lists, ArrayList<SearchConditionListRequestBean> list, String keyWord, String classId, String highPrice, String lowPrice, String sorting, int currentPage, int pageSize) {
        // Returns the model's answer unchanged: true when a page request was sent, false when the
        // no-more callback has already been relayed to the view.
        return sModel.onLoadingMoreSearchResult(activity, sBean, lists, list, keyWord, classId,
                highPrice, lowPrice, sorting, currentPage, pageSize, this);
    }

    @Override
    public void onGetAddCar(Activity activity, String eShopProductId, String eShopId, List<ProductRemovalServiceBean> list) {
        sModel.getHomeAddCar(activity, eShopProductId, eShopId, list, this);
    }

    @Override
    public void onGetCollect(Activity activity, String eShopProductId, String isLike) {
        sModel.getCollect(activity, eShopProductId, isLike, this);
    }

    @Override
    public void onGetRemovalService(Activity activity, String eShopProductId) {
        sModel.getonRemovalService(activity, eShopProductId, this);
    }

    /**
     * Relays success, refresh flag and the accumulated result as received. On a page-1 failure the
     * result is null, while a later-page failure carries the earlier pages.
     */
    @Override
    public void onSearchResultListener(boolean isSuccess, boolean isRefresh, SearchProductListBean sBean) {
        if (sView != null)
            sView.onSearchResultListener(isSuccess, isRefresh, sBean);
    }

    @Override
    public void onLoadingMoreNoMoreListener() {
        if (sView != null)
            sView.onLoadingMoreNoMoreListener();
    }

    @Override
    public void onShowFootViewListener(boolean show) {
        if (sView != null)
            sView.onShowFootViewListener(show);
    }

    @Override
    public void onSearchFactorListener(SearchConditionBean cBean) {
        if (sView != null)
            sView.onSearchFactorListener(cBean);
    }

    @Override
    public void onAddCarListener(boolean isSuccess, String msg) {
        if (sView != null)
            sView.onAddCarListener(isSuccess, msg);
    }

    @Override
    public void onCollectionListener(String eShopProductId, int type) {
        // Collection results go to the view's two-argument onSearchFactorListener overload, which
        // the view declares as its collection callback; type is the isLike value parsed as an int.
        if (sView != null)
            sView.onSearchFactorListener(eShopProductId, type);
    }

    @Override
    public void onRemovalServiceListener(RemovalServiceBean rsBean) {
        if (sView != null)
            sView.onRemovalServiceListener(rsBean);
    }
}
