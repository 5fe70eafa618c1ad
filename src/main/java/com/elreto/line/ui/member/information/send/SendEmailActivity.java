/*
 * Supplies the screen changes for the email code-sending screen: it opens code entry with the
 * address, code type and countdown, or hands the address to RegisterActivity for email-code login,
 * and it fills the shared bottom view.
 */
package com.elreto.line.ui.member.information.send;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.member.login.RegisterActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.ABLESendEmailActivity;
import com.elreto.ui.member.util.RegisterType;

public class SendEmailActivity extends ABLESendEmailActivity {

    @Override
    public void bindEmailInputCode(String email, String VCodeType, int countDown) {
        // Extra keys are case-sensitive, so the code entry screen has to read "Email", "VCodeType"
        // and "countDown" exactly as spelled here.
        Intent intent = new Intent(this, SendEmailInputCodeActivity.class);
        intent.putExtra("Email",email);
        intent.putExtra("VCodeType",VCodeType);
        intent.putExtra("countDown",countDown);
        startActivity(intent);
    }

    @Override
    public void toRegisterAndLogin(String email) {
        Intent intent = new Intent(SendEmailActivity.this, RegisterActivity.class);
        intent.putExtra("loginEmail",email);
        intent.putExtra("RegisterType", RegisterType.LOGIN_TYPE_EMAIL_CODE);
        startActivity(intent);
        // Android applies this animation only when it is called right after startActivity or
        // finish, so it has to stay directly after startActivity.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);

    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
