/*
 * Declares the presenter call for loading a page of news from a request bean.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsResultPresenter {
    void getNewsList(Activity mActivity,NewsRequestBean requestBean);
}
