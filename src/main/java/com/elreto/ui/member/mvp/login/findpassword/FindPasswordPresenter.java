/*
 * Contract the screen calls to start a password reset for an email address.
 */
package com.elreto.ui.member.mvp.login.findpassword;

import android.app.Activity;

public interface FindPasswordPresenter {
    void onToFindPassword(Activity activity, String sEmail);
}
