/*
 * Declares two member-info operations, each reporting success through an OnMemberModelListener
 * callback.
 */
package com.elreto.ui.member.mvp.profile.member;

import android.app.Activity;

public interface MemberModel {

    void onGetAppInfo(Activity activity, OnMemberModelListener listener);

    void onUpdateSex(Activity activity, String value, OnMemberModelListener listener);

}
