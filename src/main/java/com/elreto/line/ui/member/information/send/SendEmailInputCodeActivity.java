/*
 * Handles the two exits from the email code entry screen. inputNewPassword forwards the email,
 * code type and entered value to InputNewPasswordActivity, and toCompleteProfile closes the screen
 * without using its type argument.
 */
package com.elreto.line.ui.member.information.send;

import android.content.Intent;

import com.elreto.line.ui.member.login.findpassword.InputNewPasswordActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.ABLESendEmailInputCodeActivity;

public class SendEmailInputCodeActivity extends ABLESendEmailInputCodeActivity {

    @Override
    public void inputNewPassword(String email, String newPassword, String VCodeType) {
        Intent intent = new Intent(this, InputNewPasswordActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("VCodeType", VCodeType);
        // The value received as newPassword is stored under the key "code", not under a password
        // key.
        intent.putExtra("code", newPassword);
        startActivity(intent);
        // Finishing removes code entry from the back stack, so Back on the password screen skips
        // it.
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
