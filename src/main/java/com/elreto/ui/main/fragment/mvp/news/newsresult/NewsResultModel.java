/*
 * Declares the model step that loads one page of news for a request bean, with results sent to a
 * listener.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsResultModel {
    void getNewsList(Activity mActivity, NewsRequestBean requestBean, OnNewsResultModelListener listener);
}
