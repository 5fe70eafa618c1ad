/*
 * Contract for sending a password-reset request for an email address from an activity.
 */
package com.elreto.ui.member.mvp.login.findpassword;

import android.app.Activity;

public interface FindPasswordModel {
    void onToFindPassword(Activity activity, String sEmail, OnFindPasswordModelListener onFindPasswordModelListener);
}
