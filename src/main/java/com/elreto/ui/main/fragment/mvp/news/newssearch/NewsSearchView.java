/*
 * Receives the news label list, which arrives empty rather than null on failure.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import com.elreto.ui.main.fragment.bean.NewsLabelBean;

public interface NewsSearchView {
    void onGetLabelSuccessListener(NewsLabelBean bean);
}
