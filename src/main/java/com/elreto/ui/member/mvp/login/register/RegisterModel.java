/*
 * Contract for submitting registration fields and reporting success through a listener callback.
 */
package com.elreto.ui.member.mvp.login.register;

import android.app.Activity;

import java.util.Map;

public interface RegisterModel {
    void onRegister(Activity activity, Map<String, String> map, OnRegisterModelListener onRegisterModelListener);
}
