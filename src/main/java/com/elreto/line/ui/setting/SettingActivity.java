/*
 * Settings screen that turns its base's callbacks into screen launches: account security, the
 * beacon list and an in-app web page, plus the shared menu-tab switches through MenuUtils and the
 * common bottom bar.
 */
package com.elreto.line.ui.setting;

import android.content.Intent;

import com.elreto.line.ui.setting.accountsafe.AccountSafeActivity;
import com.elreto.line.ui.setting.beacon.BeaconListActicity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.setting.ABLESettingActivity;

public class SettingActivity extends ABLESettingActivity {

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
    public void toAccountSafe() {
        // Opens account security with no extras; that screen leads on to account deletion.
        Intent intent = new Intent(this, AccountSafeActivity.class);
        startActivity(intent);
    }

    @Override
    public void toBeaconList() {
        // Opens the beacon list with no extras.
        Intent chatIntent = new Intent(this, BeaconListActicity.class);
        startActivity(chatIntent);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }

    @Override
    public void toLinkWeb(String s, String s1) {
        // The first argument becomes the page title and the second the link, under the title and
        // link extras.
        Intent intent = new Intent(this, LinkWebActivity.class);
        intent.putExtra("title", s);
        intent.putExtra("link", s1);
        startActivity(intent);
    }

    @Override
    public void toVersion() {

    }
}
