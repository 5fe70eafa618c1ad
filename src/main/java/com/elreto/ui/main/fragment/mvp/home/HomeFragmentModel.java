/*
 * Contract for the home screen's data source. It replays cached sections, refreshes them from the
 * network, and resolves a tap on one of the two pictures, reporting all results through
 * OnHomeFragmentModelListener.
 */
package com.elreto.ui.main.fragment.mvp.home;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;

public interface HomeFragmentModel {
    void onGetCacheDataFirst(Activity activity, OnHomeFragmentModelListener onHomeFragmentModelListener);

    void onDoRefresh(Activity activity, OnHomeFragmentModelListener onHomeFragmentModelListener);

    /**
     * position indexes into twoPicBean.data, and the listener receives the resulting navigation
     * request, if there is one.
     */
    void onClickTwoPic(Activity activity, HomeTwoPicBean twoPicBean, int position, OnHomeFragmentModelListener onHomeFragmentModelListener);
}
