/*
 * Connects a NewsResultView to its own NewsResultModelImpl. It calls the model with itself as the
 * listener and passes each page result straight to the view.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public class NewsResultPresenterImpl implements NewsResultPresenter,OnNewsResultModelListener {
    private NewsResultModel nModel;
    private NewsResultView nView;

    public NewsResultPresenterImpl(NewsResultView nView){
        this.nView = nView;
        // Each presenter gets a separate model, so its paging cache is tied to this presenter's
        // lifetime.
        this.nModel = new NewsResultModelImpl();
    }

    @Override
    public void getNewsList(Activity mActivity, NewsRequestBean bean) {
        nModel.getNewsList(mActivity,bean,this);
    }

    @Override
    public void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newsResponseBean) {
        // With a null view, the result is dropped.
        if(nView != null){
            nView.getNewsListDataSuccessListener(isTrue,newsResponseBean);
        }
    }

}
