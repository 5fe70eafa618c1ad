/*
 * Links a RegisterView to a RegisterModelImpl. Registration calls go straight to the model with
 * this presenter as the listener, and success results are relayed to the view only when one is
 * set.
 */
package com.elreto.ui.member.mvp.login.register;

import android.app.Activity;

import com.elreto.base.model.login.RegisterBean;

import java.util.Map;

public class RegisterPresenterImpl implements RegisterPresenter, OnRegisterModelListener {
    private RegisterView rView;
    private RegisterModel rModel;

    public RegisterPresenterImpl(RegisterView registerView) {
        rView = registerView;
        rModel = new RegisterModelImpl();
    }

    @Override
    public void onRegister(Activity activity, Map<String, String> map) {
        rModel.onRegister(activity, map, this);
    }

    @Override
    public void onRegisterSuccessfulListener(RegisterBean baseBean) {
        if (rView != null) {
            rView.onRegisterSuccessfulListener(baseBean);
        }
    }
}
