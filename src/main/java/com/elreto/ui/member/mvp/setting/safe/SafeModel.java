/*
 * Model contract: start loading account-security content for an activity and report the result
 * through the given listener.
 */
package com.elreto.ui.member.mvp.setting.safe;

import android.app.Activity;

public interface SafeModel {
    void onGetSafeContent(Activity activity, OnSafeModelListener onSafeModelListener);
}
