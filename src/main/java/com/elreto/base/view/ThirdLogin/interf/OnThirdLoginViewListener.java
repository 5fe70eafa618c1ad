/*
 * Callback that receives the third-party login entry whose tile was clicked.
 */
package com.elreto.base.view.ThirdLogin.interf;

import com.elreto.base.model.login.LoginOrRegistEnterBean;

public interface OnThirdLoginViewListener {
    void onThirdLoginClickListener(LoginOrRegistEnterBean.ThirdLogin thirdLoginData);
}
