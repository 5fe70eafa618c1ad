/*
 * Handles the exits from the phone code entry screen. inputNewPassword passes area, phone, code
 * type and entered value to InputNewPasswordActivity and closes this screen, while
 * toCompleteProfile only closes it and ignores the type.
 */
package com.elreto.line.ui.member.information.send;

import android.content.Intent;

import com.elreto.line.ui.member.login.findpassword.InputNewPasswordActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.ABLESendPhoneInputCodeActivity;

public class SendPhoneInputCodeActivity extends ABLESendPhoneInputCodeActivity {

    @Override
    public void inputNewPassword(String area, String phone, String newPassword, String VCodeType) {
        Intent intent = new Intent(this, InputNewPasswordActivity.class);
        intent.putExtra("area", area);
        intent.putExtra("phone", phone);
        intent.putExtra("VCodeType", VCodeType);
        // The newPassword argument travels under the key "code".
        intent.putExtra("code", newPassword);
        startActivity(intent);
        // Finishing keeps Back on the password screen from returning to code entry.
        this.finish();
    }

    @Override
    public void toCompleteProfile(String type) {
        this.finish();
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
