/*
 * Connects a NewsView to its own NewsModelImpl. Requests go to the model with this presenter
 * registered as the listener. Each result is passed unchanged to the view.
 */
package com.elreto.ui.main.fragment.mvp.news;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public class NewsPresenterImpl implements NewsPresenter,OnNewsModelListener {

    private NewsModel nModel;
    private NewsView nView;

    public NewsPresenterImpl(NewsView nView){
        this.nView = nView;
        // A new model per presenter means the model's page cache lives exactly as long as this
        // presenter.
        nModel = new NewsModelImpl();
    }

    @Override
    public void getNewsList(Activity mActivity, NewsType newsType, NewsRequestBean bean) {
        nModel.getNewsList(mActivity,newsType,bean,this);
    }

    @Override
    public void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newsResponseBean) {
        // With a null view, the result is dropped silently.
        if (nView != null) {
            nView.getNewsListDataSuccessListener(isTrue, newsResponseBean);
        }
    }

}
