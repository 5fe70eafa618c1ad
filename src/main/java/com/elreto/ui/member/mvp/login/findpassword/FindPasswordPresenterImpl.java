/*
 * Passes each reset request straight to a FindPasswordModelImpl created in the constructor, giving
 * itself as the listener argument. All feedback to the user comes from that model.
 */
package com.elreto.ui.member.mvp.login.findpassword;

import android.app.Activity;

public class FindPasswordPresenterImpl implements FindPasswordPresenter, OnFindPasswordModelListener {
    private FindPasswordView fView;
    private FindPasswordModel fModel;

    public FindPasswordPresenterImpl(FindPasswordView findPasswordView) {
        this.fView = findPasswordView;
        fModel = new FindPasswordModelImpl();
    }

    @Override
    public void onToFindPassword(Activity activity, String sEmail) {
        fModel.onToFindPassword(activity, sEmail, this);
    }
}
