/*
 * Presenter entry point that starts registration from an activity's form fields.
 */
package com.elreto.ui.member.mvp.login.register;

import android.app.Activity;

import java.util.Map;

public interface RegisterPresenter {
    void onRegister(Activity activity, Map<String, String> map);
}
