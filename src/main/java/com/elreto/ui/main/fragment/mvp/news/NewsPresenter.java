/*
 * Declares the presenter call for loading news and the three list kinds a request can ask for:
 * newest, hot and top.
 */
package com.elreto.ui.main.fragment.mvp.news;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsPresenter {

    void getNewsList(Activity mActivity, NewsType newsType, NewsRequestBean requestBean);

    enum NewsType {
        NEWEST, HOT, TOP
    }

}
