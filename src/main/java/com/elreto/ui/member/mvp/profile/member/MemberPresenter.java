/*
 * Declares the screen's calls for loading member info and updating sex.
 */
package com.elreto.ui.member.mvp.profile.member;

import android.app.Activity;

public interface MemberPresenter {

    void onGetAppInfo(Activity activity);

    void onUpdateSex(Activity activity, String value);
}
