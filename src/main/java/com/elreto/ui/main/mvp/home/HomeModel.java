/*
 * Declares the home screen's data operations; each takes the calling Activity, and most report
 * through an OnHomeModelListener.
 */
package com.elreto.ui.main.mvp.home;

import android.app.Activity;

public interface HomeModel {

    void onGetTips(Activity activity, OnHomeModelListener listener);

    void onSendIdToServer(Activity activity, OnHomeModelListener listener);

    void onSetAppStrConstants(Activity activity);

    void onGetNewVersion(Activity activity, OnHomeModelListener listener);
}
