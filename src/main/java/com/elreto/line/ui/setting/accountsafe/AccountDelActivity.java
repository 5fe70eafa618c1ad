/*
 * First step of account deletion, reached from the account security screen: menu taps go through
 * MenuUtils, and toDelAcctoun opens the confirmation screen, SureDelActivity.
 */
package com.elreto.line.ui.setting.accountsafe;

import android.content.Intent;

import com.elreto.line.util.MenuUtils;
import com.elreto.ui.member.setting.accountsafe.DelAcctounActivity;

public class AccountDelActivity extends DelAcctounActivity {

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
    public void toDelAcctoun() {
        // Opens the confirmation step without extras.
        Intent intent = new Intent(this, SureDelActivity.class);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {

    }
}
