/*
 * Routes the member profile screen's actions to other screens: settings, password change, QR code
 * display, and the two field editors MemberModifyActivity and MemberModifyAddressActivity, each
 * given the field type and its current value. Main, cart and news navigation goes through
 * MenuUtils.
 */
package com.elreto.line.ui.member.information;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.qr.QrCodeActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEMemberActivityV3;

public class MemberActivity extends ABLEMemberActivityV3 {

    @Override
    public void toMemberMore() {//个人设置
        startActivity(new Intent(this, MemberMoreActivity.class));
    }

    @Override
    public void toUpdatePassword() {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
        // Slides in with right_to_left; the two editor screens below open with the default
        // transition instead.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toChooseIndustry() {

    }

    @Override
    public void toQr(String title, String url) {
        Intent intent = new Intent(this, QrCodeActivity.class);
        intent.putExtra("title", title);
        // The URL goes under the key "Barcode", not "url", so the QR screen has to read it by that
        // name.
        intent.putExtra("Barcode", url);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toMemberModify(int type, String name) {
        // Sends only "type" and "currentValue"; MemberMoreActivity opens the same screen with
        // "name" and "key" as well, so the editor has to cope with those extras being absent.
        Intent intent = new Intent(this, MemberModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("currentValue", name);
        startActivity(intent);
    }

    @Override
    public void toMemberModifyAddress(int type, String name) {
        Intent intent = new Intent(this, MemberModifyAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("currentValue", name);
        startActivity(intent);
    }

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(this, index);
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
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
