/*
 * Calls the home screen makes into its presenter. The third call resolves a tap on the two-picture
 * item at the given position.
 */
package com.elreto.ui.main.fragment.mvp.home;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;

public interface HomeFragmentPresenter {
    void onGetCacheDataFirst(Activity activity);               //设置缓存数据

    void onDoRefresh(Activity activity);                       //下拉刷新重新获取数据

    void onClickTwoPic(Activity activity, HomeTwoPicBean bean, int position);
}
