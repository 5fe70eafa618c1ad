/*
 * Callback the category model uses to return its bean to the presenter.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import com.elreto.ui.main.fragment.bean.NewsCategoryBean;

public interface OnNewsCategoryModelListener {
    void onGetCategoryDataSuccessListener(NewsCategoryBean newsCategoryBean);
}
