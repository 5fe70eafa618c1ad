/*
 * Links view and model. It forwards each request to a SearchModelImpl with itself as the listener,
 * then relays each result to the SearchView when one is set.
 */
package com.elreto.search.mvp.search;

import android.app.Activity;

import com.elreto.base.model.search.SearchConditionBean;

public class SearchPresenterImpl implements SearchPresenter, OnSearchModelListener {

    /**
     * View that receives results; the null checks below turn callbacks into no-ops when it is
     * null.
     */
    private SearchView sView;
    private SearchModel sModel;

    public SearchPresenterImpl(SearchView sView) {
        this.sView = sView;
        // The model is created here, so each presenter owns its own SearchModelImpl.
        this.sModel = new SearchModelImpl();
    }

    @Override
    public void onGetSearchFactor(Activity activity) {
        sModel.onGetSearchFactor(activity,this);
    }

    @Override
    public void onKeywordAuto(Activity activity, String keyword) {
        sModel.onKeywordAuto(activity, keyword, this);
    }

    @Override
    public void onSearchFactorListener(SearchConditionBean searchConditionBean) {
        if (sView != null) {
            sView.onSearchFactorListener(searchConditionBean);
        }
    }

    @Override
    public void onKeywordAutoListener(String[] list) {
        if (sView != null) {
            sView.onKeywordAutoListener(list);
        }
    }

}
