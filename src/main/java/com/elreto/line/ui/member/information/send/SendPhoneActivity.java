/*
 * Supplies the screen changes for the phone code-sending screen. It sends area code, number, code
 * type and countdown to SendPhoneInputCodeActivity, or sends the number to RegisterActivity for
 * phone-code login, and it fills the shared bottom view.
 */
package com.elreto.line.ui.member.information.send;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.member.login.RegisterActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.ABLESendPhoneActivity;
import com.elreto.ui.member.util.RegisterType;

public class SendPhoneActivity extends ABLESendPhoneActivity{

    @Override
    public void bindPhoneInputCode(String areaCode, String phone, String VCodeType, int countDown) {
        Intent intent = new Intent(this, SendPhoneInputCodeActivity.class);
        // Code entry gets the number under "area" and "phone", which SendPhoneInputCodeActivity
        // also uses when it forwards the number.
        intent.putExtra("area",areaCode);
        intent.putExtra("phone",phone);
        intent.putExtra("VCodeType",VCodeType);
        intent.putExtra("countDown",countDown);
        startActivity(intent);
    }

    @Override
    public void toRegisterAndLogin(String sCountryCode, String sPhone) {
        Intent intent = new Intent(SendPhoneActivity.this, RegisterActivity.class);
        // Registration reads the same number under different keys, "sCountryCode" and "sPhone", so
        // each receiver must use its own pair.
        intent.putExtra("sCountryCode",sCountryCode);
        intent.putExtra("sPhone",sPhone);
        intent.putExtra("RegisterType", RegisterType.LOGIN_TYPE_PHONE_CODE);
        startActivity(intent);
        // This animation must follow startActivity directly to take effect.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
