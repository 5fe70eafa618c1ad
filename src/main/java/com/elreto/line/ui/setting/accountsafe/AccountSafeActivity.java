/*
 * Account security screen: its base calls these hooks, and each starts a screen for one change to
 * the account: adding a phone or email, verifying one, changing the password, editing a login name
 * or deleting the account. Only the intent extras differ between them; the tab hooks reuse
 * MenuUtils and setBottomView draws the shared bottom bar.
 */
package com.elreto.line.ui.setting.accountsafe;

import android.content.Intent;

import com.elreto.line.ui.member.information.MemberModifyActivity;
import com.elreto.line.ui.member.information.UpdatePasswordActivity;
import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendPhoneActivity;
import com.elreto.line.ui.member.information.send.noverify.InputEmailActivity;
import com.elreto.line.ui.member.information.send.noverify.InputPhoneActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.setting.accountsafe.ABLEAccountSafeActivity;
import com.elreto.ui.member.util.VCodeType;

public class AccountSafeActivity extends ABLEAccountSafeActivity {

    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void toInputPhone() {
        Intent phoneIntent = new Intent(this, InputPhoneActivity.class);
        phoneIntent.putExtra("hasRegister", false); //判断是否是已注册
        startActivity(phoneIntent);
    }

    @Override
    public void toInputEmail() {
        Intent emailIntent = new Intent(this, InputEmailActivity.class);
        emailIntent.putExtra("hasRegister", false); //判断是否是已注册
        // Unlike the phone variant, email input also gets an edEmail extra whose value is its own
        // key.
        emailIntent.putExtra("edEmail", "edEmail");
        startActivity(emailIntent);
    }

    @Override
    public void toVerifyEmail() {
        Intent sendEmail = new Intent(this, SendEmailActivity.class);
        // A fresh VCodeType is built only to read changeEmailVCode, sent as the VCodeType extra;
        // the phone variant below sends changePhoneVCode instead.
        sendEmail.putExtra("VCodeType", new VCodeType().changeEmailVCode);
        startActivity(sendEmail);
    }

    @Override
    public void toVerifyPhone() {
        Intent sendPhone = new Intent(this, SendPhoneActivity.class);
        sendPhone.putExtra("VCodeType", new VCodeType().changePhoneVCode);
        startActivity(sendPhone);
    }

    @Override
    public void toUpdatePassword() {
        Intent pswIntent = new Intent(this, UpdatePasswordActivity.class);
        startActivity(pswIntent);
    }

    @Override
    public void toSetLoginName(String type, String name, String currentValue, String key) {
        // All four strings are forwarded unchanged under extras of the same names.
        Intent intent = new Intent(this, MemberModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("currentValue", currentValue);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @Override
    public void toDel() {
        // Starts the deletion flow, whose confirmation step is SureDelActivity.
        Intent intent = new Intent(this, AccountDelActivity.class);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }
}
