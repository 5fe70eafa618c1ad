/*
 * Bridges the news search view and its model. It creates its own NewsSearchModelImpl and registers
 * itself as the model's listener. It then forwards each label result unchanged to the view, and
 * skips the call when no view was given.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsLabelBean;

public class NewsSearchPresenterImpl implements NewsSearchPresenter, OnNewsSearchModelListener {

    private NewsSearchModel nModel;

    private NewsSearchView nViewp;

    public NewsSearchPresenterImpl(NewsSearchView nViewp) {
        this.nViewp = nViewp;
        nModel = new NewsSearchModelImpl();
    }

    @Override
    public void onGetLabelList(Activity activity) {
        nModel.onGetLabelList(activity, this);
    }

    @Override
    public void onGetLabelSuccessListener(NewsLabelBean bean) {
        if (nViewp != null) {
            nViewp.onGetLabelSuccessListener(bean);
        }
    }
}
