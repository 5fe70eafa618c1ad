/*
 * Callback the model uses to hand back a fetched or fallback news page.
 */
package com.elreto.ui.main.fragment.mvp.news;

import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public interface OnNewsModelListener {
    void getNewsListDataSuccessListener(boolean isTrue, NewsResponseBean newItem);
}
