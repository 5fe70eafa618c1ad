/*
 * Callback the category screen implements to receive the loaded category bean.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import com.elreto.ui.main.fragment.bean.NewsCategoryBean;

public interface NewsCategoryView {
    void onGetCategoryDataSuccessListener(NewsCategoryBean newsCategoryBean);
}
