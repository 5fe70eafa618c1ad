/*
 * Declares the model step that loads one page of news for a given NewsType and reports the result
 * to a listener.
 */
package com.elreto.ui.main.fragment.mvp.news;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsModel {
    void getNewsList(Activity mActivity, NewsPresenter.NewsType newsType, NewsRequestBean requestBean, OnNewsModelListener newsModelListener);
}
