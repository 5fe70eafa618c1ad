/*
 * Sits between a ProfileView and a ProfileModelImpl that it creates. Screen calls go to the model
 * with the presenter passed as the listener, and every model callback is forwarded unchanged to
 * the view. It keeps no state beyond these two references. Results therefore reach the view in
 * whatever order and on whatever thread the model calls back.
 */
package com.elreto.ui.member.mvp.profile.memberprofile;

import android.app.Activity;

import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.MemberInfoBeanV5;

import java.io.File;
import java.util.Map;

public class ProfilePresenterImpl implements ProfilePresenter, OnProfileModelListener {

    private ProfileView pView;

    private ProfileModel pModel;

    /**
     * The view reference is stored as given. A null view is allowed and makes every forwarded
     * callback do nothing.
     */
    public ProfilePresenterImpl(ProfileView mView) {
        this.pView = mView;
        this.pModel = new ProfileModelImpl();
    }

    @Override
    public void onGetInfo(Activity activity) {
        // Any result comes back through onGetInfoListener.
        pModel.onGetInfo(activity, this);
    }

    @Override
    public void onUpdateFile(Activity activity, File file) {
        // Outcomes come back through onUpdateFileSuccessfulListener or onUpdateFileErrorListener.
        // A transport failure is handled inside the model and calls neither.
        pModel.onUpdateFile(activity, file, this);
    }

    @Override
    public void onSupplementInfo(Activity activity, Map<String, String> map) {
        // On success the model toasts, posts its event and finishes the activity itself. No view
        // method fires for this call.
        pModel.onSupplementInfo(activity, map, this);
    }

    @Override
    public void onGetInfoListener(MemberInfoBeanV5 bean) {
        // Each forwarder below checks for a null view in the same way and otherwise passes its
        // arguments straight through.
        if (pView != null)
            pView.onGetInfoListener(bean);
    }

    @Override
    public void onAddTextListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddTextListener(prop);
    }

    @Override
    public void onAddRadioListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddRadioListener(prop);
    }

    @Override
    public void onAddCheckListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddCheckListener(prop);
    }

    @Override
    public void onAddDateListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddDateListener(prop);
    }

    @Override
    public void onAddFileListener(MemberInfoBeanV5.MemberInfoPropV5 prop, String text, String subText) {
        // text and subText arrive already formatted by the model and are passed on untouched.
        if (pView != null)
            pView.onAddFileListener(prop, text, subText);
    }

    @Override
    public void onAddClauseListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddClauseListener(prop);
    }

    @Override
    public void onAddAddressListener(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        if (pView != null)
            pView.onAddAddressListener(prop);
    }

    @Override
    public void onUpdateFileSuccessfulListener(UpLoadPicBean bean) {
        // The bean passed on has already been checked by the model to carry a non-empty data.Url.
        if (pView != null)
            pView.onUpdateFileSuccessfulListener(bean);
    }

    @Override
    public void onUpdateFileErrorListener() {
        if (pView != null)
            pView.onUpdateFileErrorListener();
    }

}
