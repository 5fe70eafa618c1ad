/*
 * Contract for fetching the news label list, answered through a callback listener.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import android.app.Activity;

public interface NewsSearchModel {
    void onGetLabelList(Activity activity, OnNewsSearchModelListener listener);
}
