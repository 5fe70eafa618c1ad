/*
 * Callback the presenter invokes whenever member info has loaded successfully.
 */
package com.elreto.ui.member.mvp.profile.v3.member;

public interface MemberViewV3 {
    /**
     * 获得用户信息成功
     */
    void onGetMemberInfoSuccessfulListener();
}
