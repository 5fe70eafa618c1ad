/*
 * Declares the home screen actions a view can request, each given the current Activity.
 */
package com.elreto.ui.main.mvp.home;

import android.app.Activity;

public interface HomePresenter {

    //获取一条tips;
    void onGetTips(Activity activity);

    //向服务器提交数据
    void onSendIdToServer(Activity activity);

    void onSetAppStrConstants(Activity activity);

    //获取更新版本
    void onGetNewVersion(Activity activity);
}
