/*
 * Contract for the requests behind the code screens: fetch a country code, send or verify a phone
 * or email code, bind a phone or email, and log in with a code. Each call takes the screen's
 * Activity, a form map for the request, and a listener that receives the results.
 */
package com.elreto.ui.member.mvp.profile.send.phone;

import android.app.Activity;

import java.util.Map;

public interface SendPhoneModel {

    void onGetCountryCode(Activity activity, OnSendPhoneModelListener listener);

    void onSendPhoneVCode(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onSendEmailVCode(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onBindPhone(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onBindEmail(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onVerifyPhoneVCode(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onVerifyEmailVCode(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onPhoneLogin(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

    void onEmailLogin(Activity activity, Map<String, String> map, OnSendPhoneModelListener listener);

}
