/*
 * Receives the parsed registration result once the server accepts it.
 */
package com.elreto.ui.member.mvp.login.register;

import com.elreto.base.model.login.RegisterBean;

public interface RegisterView {
    void onRegisterSuccessfulListener(RegisterBean baseBean);
}
