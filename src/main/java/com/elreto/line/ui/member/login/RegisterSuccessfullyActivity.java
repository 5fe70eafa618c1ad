/*
 * Routes the registration-success screen to MemberActivity, titled with the localized "MyProfile"
 * string, then closes itself; the bottom view is shared.
 */
package com.elreto.line.ui.member.login;

import android.content.Intent;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.member.information.MemberActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.ABLERegisterSuccessfullyActivity;

public class RegisterSuccessfullyActivity extends ABLERegisterSuccessfullyActivity {

    @Override
    protected void startToMember() {
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(this,"MyProfile"));
        startActivity(intent);
        // finish runs before the animation call, which Android still honours because it follows
        // finish directly.
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
