/*
 * Passes the view's request to SafeModelImpl with itself as the listener, then relays each result
 * to the view. The model is created in the constructor, so each presenter owns its own model.
 */
package com.elreto.ui.member.mvp.setting.safe;

import android.app.Activity;

import com.elreto.ui.member.bean.AccountSafeBean;

public class SafePresenterImpl implements SafePresenter, OnSafeModelListener {
    private SafeModel sModel;
    private SafeView sView;

    public SafePresenterImpl(SafeView view){
        this.sView = view;
        sModel = new SafeModelImpl();
    }

    @Override
    public void onGetSafeContent(Activity activity) {
        sModel.onGetSafeContent(activity, this);
    }

    @Override
    public void onGetSafeContentListener(AccountSafeBean accountSafeBean) {
        // A null view simply drops the result.
        if(sView != null) sView.onGetSafeContentListener(accountSafeBean);
    }
}
