/*
 * Starts password recovery by opening the phone or email code-sending screen with
 * retrievePasswordVCode as "VCodeType". The send screens are shared with LoginActivity, so this
 * extra is what marks the recovery flow; the bottom view is shared.
 */
package com.elreto.line.ui.member.login.findpassword;

import android.content.Intent;

import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendPhoneActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.findpassword.ABLEFindPasswordActivity;
import com.elreto.ui.member.util.VCodeType;

public class FindPasswordActivity extends ABLEFindPasswordActivity {

    @Override
    public void findPasswordByPhone() {
        Intent intent = new Intent(this, SendPhoneActivity.class);
        // This screen stays open, so Back from the send screen returns to the choice between phone
        // and email.
        intent.putExtra("VCodeType", new VCodeType().retrievePasswordVCode);
        startActivity(intent);
    }

    @Override
    public void findPasswordByEmail() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        intent.putExtra("VCodeType",new VCodeType().retrievePasswordVCode);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
