/*
 * Callbacks through which RegisterPresenterV2 delivers the dial code, verification-code replies
 * and the final localized success message.
 */
package com.elreto.ui.member.mvp.login.registerv2;

import com.elreto.ui.member.bean.SendPhoneBean;

public interface RegisterViewV2 {
    void onCheckCountryCodeListener(String countryCode);

    void onSendPhoneListener(SendPhoneBean.SendPhoneData sendPhoneData);

    void onSendEmailListener(SendPhoneBean.SendPhoneData sendPhoneData);

    //注册成功及登录成功
    void onRegisterAndLoginSuccessfullyListener(String message);
}
