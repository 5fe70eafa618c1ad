/*
 * Callback the result screen implements to receive the flag and the merged page data.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsResultView {
    void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newItem);
}
