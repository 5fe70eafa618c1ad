/*
 * Callback a member model uses to signal that member info loaded successfully.
 */
package com.elreto.ui.member.mvp.profile.member;

public interface OnMemberModelListener {

    void onGetMemberInfoSuccessfulListener();
}
