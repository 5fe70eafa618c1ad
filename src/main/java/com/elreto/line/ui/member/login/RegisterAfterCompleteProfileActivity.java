/*
 * Routes the post-registration profile step. toMemberProfile opens MemberActivity titled by the
 * localized "PleaseCompleteInformation" string, and startToMain hands the type to
 * MenuUtils.toMain; the bottom view is shared.
 */
package com.elreto.line.ui.member.login;

import android.content.Intent;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.ui.member.information.MemberActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.ABLERegisterAfterCompleteProfileActivityV2;

public class RegisterAfterCompleteProfileActivity extends ABLERegisterAfterCompleteProfileActivityV2 {

    @Override
    public void toMemberProfile() {
        Intent intent = new Intent(this, MemberActivity.class);
        // The title is looked up at call time through LanguageDaoUtils, so it follows the stored
        // language.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(this, "PleaseCompleteInformation"));
        // This screen is not finished, so Back from MemberActivity returns here.
        startActivity(intent);
    }

    @Override
    public void startToMain(int type) {
        MenuUtils.toMain(this, type);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
