/*
 * Screen-side callbacks that receive the relayed results: the country code, sent-code data, a
 * successful code check's message, and a completed code login with its mode.
 */
package com.elreto.ui.member.mvp.profile.send.phone;

import com.elreto.base.model.login.RegisterBean;
import com.elreto.ui.member.bean.SendPhoneBean;

public interface SendPhoneView {

    void onCheckCountryCodeListener(String countryCode);

    void onSendPhoneListener(SendPhoneBean.SendPhoneData data);

    void onPhoneCodeSuccessfullListener(String message);

    void onDynamicCodeLoginSuccessfullListener(String login, RegisterBean bean);

}
