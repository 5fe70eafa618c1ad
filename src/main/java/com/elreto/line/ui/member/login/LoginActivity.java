/*
 * Routes the login screen to its neighbours. Registration, password recovery, phone or email code
 * login, profile completion and the first-login password change are each opened with an Intent
 * carrying what the next screen reads. Phone and email login reuse the send screens that
 * FindPasswordActivity also opens, told apart only by the "VCodeType" extra. Only the
 * profile-completion and toMyLoveClass paths close this screen.
 */
package com.elreto.line.ui.member.login;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.line.R;
import com.elreto.line.ui.member.information.UpdatePasswordActivity;
import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendPhoneActivity;
import com.elreto.line.ui.member.login.findpassword.FindPasswordActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.ABLELoginActivityV2;
import com.elreto.ui.member.util.VCodeType;

public class LoginActivity extends ABLELoginActivityV2 {

    @Override
    protected void startToSixth(int type) {
        MenuUtils.toSixth(this, type);
    }

    @Override
    public void toRegister(int registerType, LoginOrRegistEnterBean.PrivacyPolicy privacyPolicyBean, int isShowReferrer) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("RegisterType", registerType);
        // This putExtra overload compiles only because the PrivacyPolicy bean is Parcelable or
        // Serializable, and the bean must stay so.
        intent.putExtra("PrivacyPolicy", privacyPolicyBean);
        intent.putExtra("isShowReferrer", isShowReferrer);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toReferrer(int referralCodeStatus) {

    }

    @Override
    public void toFindPassword(String email) {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        // TextUtils.isEmpty is true for null and "", so with an empty field the "email" extra is
        // left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(email)){
            intent.putExtra("email",email);
        }
        startActivity(intent);

        // The slide animation must follow startActivity directly to take effect.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toLoginByPhone() {
        Intent intent = new Intent(this, SendPhoneActivity.class);
        // A fresh VCodeType supplies dynamicCodeLogin, the same value the email path sends, while
        // password recovery sends retrievePasswordVCode to these screens.
        intent.putExtra("VCodeType",new VCodeType().dynamicCodeLogin);
        startActivity(intent);
    }

    @Override
    public void toLoginByEmail() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        intent.putExtra("VCodeType",new VCodeType().dynamicCodeLogin);
        startActivity(intent);
    }

    @Override
    public void toCompleteProfile(String successfullyTitleType) {
        Intent intent = new Intent(this, RegisterAfterCompleteProfileActivity.class);
        intent.putExtra("type", successfullyTitleType);
        startActivity(intent);
        // Finishing after the start means Back from profile completion does not return to login.
        finish();
    }

    @Override
    public void toMyLoveClass() {
        finish();
    }

    @Override
    public void toFirstLoginUpdatePassword(String memberId) {
        // Login is not finished here, so it stays beneath the password-change screen.
        Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
        intent.putExtra("memberId", memberId);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
