/*
 * Declares fetching the news category list, with the result reported through a listener.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import android.app.Activity;

public interface NewsCategoryModel {
    void getCategoryData(Activity mActivity, OnNewsCategoryModelListener categoryModelListener);
}
