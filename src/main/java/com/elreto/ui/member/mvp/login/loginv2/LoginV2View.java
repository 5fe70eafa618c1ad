/*
 * Callbacks that LoginV2Presenter uses to report the entry list, a completed login, the
 * first-login prompt to change the password, and a third-party login result.
 */
package com.elreto.ui.member.mvp.login.loginv2;

import com.elreto.base.model.login.LoginOrRegistEnterBean;

public interface LoginV2View {
    //獲取登入和註冊的所有入口
    void onGetLoginOrRegistEnterListener(boolean isSuccessful, LoginOrRegistEnterBean bean);

    //登入成功
    void onLoginSuccessfullListener();

    //首次登入需要修改密碼的提示
    void onFirstLoginUpdatePassword(String memberId);

    //動態碼登入成功
    void onDynamicCodeLoginSuccessfullListener(String sCode);
}
