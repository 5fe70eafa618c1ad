/*
 * Screen-side contract for the profile form. It receives the member info, one add call per dynamic
 * field according to its type, and the result of a file upload.
 */
package com.elreto.ui.member.mvp.profile.memberprofile;

import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.MemberInfoBeanV5;

public interface ProfileView {

    void onGetInfoListener(MemberInfoBeanV5 bean);

    void onAddTextListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    void onAddRadioListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    void onAddCheckListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    void onAddDateListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    /**
     * text is the field name with a leading asterisk when the field is required. subText is the
     * choose prompt while the field is empty, and empty once it has a value.
     */
    void onAddFileListener(MemberInfoBeanV5.MemberInfoPropV5 prop ,String text, String subText);

    void onAddClauseListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    void onAddAddressListener(MemberInfoBeanV5.MemberInfoPropV5 prop);

    /**
     * 上传文件成功
     */
    void onUpdateFileSuccessfulListener(UpLoadPicBean bean);
    //上传文件失败
    void onUpdateFileErrorListener();

}
