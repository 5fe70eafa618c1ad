/*
 * Entry points the screen calls to start each code request. Every method needs the current
 * Activity, and all but the country lookup also need a request map. The LOGIN_* constants label
 * how a code login was made.
 */
package com.elreto.ui.member.mvp.profile.send.phone;

import android.app.Activity;

import java.util.Map;

public interface SendPhonePresenter {

    /**
     * The model passes these as the first argument of onDynamicCodeLoginSuccessfullListener: phone
     * login sends LOGIN_PHONE, and email login sends LOGIN_EMAIL.
     */
    String LOGIN_PHONE = "login_phone";
    String LOGIN_EMAIL = "login_email";
    String LOGIN_THIRD = "login_third";

    //检查国家号码
    void onGetCountryCode(Activity activity);

    //发送手机验证码
    void onSendPhoneVCode(Activity activity, Map<String, String> map);

    //发送邮箱验证码
    void onSendEmailVCode(Activity activity, Map<String, String> map);

    //绑定手机
    void onBindPhone(Activity activity, Map<String, String> map);

    //绑定邮箱
    void onBindEmail(Activity activity, Map<String, String> map);

    //验证手机验证码
    void onVerifyPhoneVCode(Activity activity, Map<String, String> map);

    //验证邮箱验证码
    void onVerifyEmailVCode(Activity activity, Map<String, String> map);

    //手机号码登录
    void onPhoneLogin(Activity activity, Map<String, String> map);

    //邮箱号码登录
    void onEmailLogin(Activity activity, Map<String, String> map);

}
