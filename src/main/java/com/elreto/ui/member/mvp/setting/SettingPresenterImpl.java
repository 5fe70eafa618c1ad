/*
 * Connects the settings view to SettingModelImpl: each action is forwarded with this object as the
 * model's listener, and each model callback is relayed to the view when one is set.
 */
package com.elreto.ui.member.mvp.setting;

import android.app.Activity;

import com.elreto.base.model.setting.SettingBean;

public class SettingPresenterImpl implements SettingPresenter, OnSettingModelListener {
    private SettingView sView;
    private SettingModel sModel;

    public SettingPresenterImpl(SettingView sView) {
        this.sView = sView;
        // Each presenter creates its own model, so the cached language and currency lists last
        // only as long as this presenter.
        sModel = new SettingModelImpl();
    }

    @Override
    public void onGetContextList(Activity activity) {
        sModel.onGetContextList(activity, this);
    }

    @Override
    public void onshowExitDialog(Activity activity) {
        sModel.onshowExitDialog(activity);
    }

    @Override
    public void onGetLanguageList(Activity activity) {
        sModel.onGetLanguageList(activity, this);
    }

    @Override
    public void onChoseArea(Activity activity) {
        sModel.onChoseArea(activity, this);
    }

    @Override
    public void ongetCurrencyList(Activity activity) {
        sModel.ongetCurrencyList(activity, this);
    }

    @Override
    public void onSetSettingTitleListener(SettingBean settingBean) {
        // Callbacks are dropped only when the presenter was built with a null view; otherwise each
        // is passed on unchanged.
        if (sView != null) {
            sView.onSetSettingTitleListener(settingBean);
        }
    }

    @Override
    public void onWriteSelectLanguageValue(String selectLanguage) {
        if (sView != null) {
            sView.onWriteSelectLanguageValue(selectLanguage);
        }
    }

    @Override
    public void onWriteSelectArea(String title) {
        if (sView != null) {
            sView.onWriteSelectArea(title);
        }
    }

    /**
     * Called on the UI thread before ChangeLanguageEvent is posted and the activity finishes.
     */
    @Override
    public void onChangeLanguageListener() {
        if (sView != null) {
            sView.onChangeLanguageListener();
        }
    }

    @Override
    public void onWriteSelectCurrencyValue(String selectCurrencyValue) {
        if (sView != null) {
            sView.onWriteSelectCurrencyValue(selectCurrencyValue);
        }
    }
}
