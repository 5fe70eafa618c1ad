/*
 * Callback a member screen implements to learn that member info loaded or refreshed.
 */
package com.elreto.ui.member.mvp.profile.member;

public interface MemberView {

    void onGetMemberInfoSuccessfulListener();
}
