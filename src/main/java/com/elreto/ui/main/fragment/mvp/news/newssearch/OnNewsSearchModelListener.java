/*
 * Callback the model uses to return the label list to its presenter.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import com.elreto.ui.main.fragment.bean.NewsLabelBean;

public interface OnNewsSearchModelListener {
    void onGetLabelSuccessListener(NewsLabelBean bean);
}
