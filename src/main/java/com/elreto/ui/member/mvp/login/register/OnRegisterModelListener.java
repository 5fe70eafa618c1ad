/*
 * Callback the register model uses to pass a successful registration upward.
 */
package com.elreto.ui.member.mvp.login.register;

import com.elreto.base.model.login.RegisterBean;

public interface OnRegisterModelListener {
    void onRegisterSuccessfulListener(RegisterBean baseBean);
}
