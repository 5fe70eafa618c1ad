/*
 * Sends the security settings actions to four screens: the two Bind methods open verification-code
 * senders for phone and email, and the two Input methods open entry screens from the noverify
 * package.
 */
package com.elreto.line.ui.member.information;

import android.content.Intent;

import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendPhoneActivity;
import com.elreto.line.ui.member.information.send.noverify.InputEmailActivity;
import com.elreto.line.ui.member.information.send.noverify.InputPhoneActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEMemberSecuritySettingActivity;
import com.elreto.ui.member.util.VCodeType;

public class MemberSecuritySettingActivity extends ABLEMemberSecuritySettingActivity {
    @Override
    public void BindPhone() {
        Intent intent = new Intent(this, SendPhoneActivity.class);
        // Both send paths use the same "VCodeType" extra key and differ only in the value,
        // changePhoneVCode here and changeEmailVCode for email.
        intent.putExtra("VCodeType",new VCodeType().changePhoneVCode);
        startActivity(intent);
    }

    @Override
    public void BindEmail() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        intent.putExtra("VCodeType",new VCodeType().changeEmailVCode);
        startActivity(intent);
    }

    @Override
    public void InputPhone() {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        // Both input paths pass "hasRegister" as true and no code type, unlike the Bind paths,
        // which pass a code type and no flag.
        intent.putExtra("hasRegister",true);
        startActivity(intent);
    }

    @Override
    public void InputEmail() {
        Intent intent = new Intent(this, InputEmailActivity.class);
        intent.putExtra("hasRegister",true);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
