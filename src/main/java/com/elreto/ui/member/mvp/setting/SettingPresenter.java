/*
 * Actions the settings view can request, each taking the current activity to show dialogs and send
 * requests.
 */
package com.elreto.ui.member.mvp.setting;

import android.app.Activity;

public interface SettingPresenter {
    void onGetContextList(Activity activity);

    void onshowExitDialog(Activity activity);

    void onGetLanguageList(Activity activity);

    void onChoseArea(Activity activity);

    void ongetCurrencyList(Activity activity);
}
