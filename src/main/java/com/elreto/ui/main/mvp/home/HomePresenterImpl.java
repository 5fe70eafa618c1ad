/*
 * Forwards each home action to a HomeModelImpl it creates itself, passing itself as the listener
 * wherever the model takes one; the view is only stored.
 */
package com.elreto.ui.main.mvp.home;

import android.app.Activity;

public class HomePresenterImpl implements HomePresenter, OnHomeModelListener {
    private HomeView hView;
    private HomeModel hModel;

    /**
     * Each presenter builds and owns its own model instance.
     */
    public HomePresenterImpl(HomeView hView) {
        this.hView = hView;
        hModel = new HomeModelImpl();
    }

    @Override
    public void onGetTips(Activity activity) {
        hModel.onGetTips(activity, this);
    }

    @Override
    public void onSendIdToServer(Activity activity) {
        hModel.onSendIdToServer(activity, this);
    }

    @Override
    public void onSetAppStrConstants(Activity activity) {
        hModel.onSetAppStrConstants(activity);
    }

    @Override
    public void onGetNewVersion(Activity activity) {
        hModel.onGetNewVersion(activity, this);
    }
}
