/*
 * Callback the news screen implements to receive the flag and the page data.
 */
package com.elreto.ui.main.fragment.mvp.news;

import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsView {
    void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newItem);
}
