/*
 * Relays view requests to a MemberModelImpl that it creates itself, passing itself as the model's
 * listener. Each success callback is then forwarded to the view. The presenter keeps no state
 * beyond the two references.
 */
package com.elreto.ui.member.mvp.profile.member;

import android.app.Activity;

public class MemberPresenterImpl implements MemberPresenter, OnMemberModelListener {

    private MemberView mView;

    private MemberModel mModel;

    public MemberPresenterImpl(MemberView mView){
        this.mView = mView;
        this.mModel = new MemberModelImpl();
    }

    @Override
    public void onGetAppInfo(Activity activity) {
        mModel.onGetAppInfo(activity, this);
    }

    @Override
    public void onUpdateSex(Activity activity, String value) {
        mModel.onUpdateSex(activity, value, this);
    }

    @Override
    public void onGetMemberInfoSuccessfulListener() {
        // A null view silently drops the callback.
        if (mView != null)
            mView.onGetMemberInfoSuccessfulListener();
    }
}
