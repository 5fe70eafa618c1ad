/*
 * Callback the result model uses to return each page or empty fallback.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public interface OnNewsResultModelListener {
    void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newItem);
}
