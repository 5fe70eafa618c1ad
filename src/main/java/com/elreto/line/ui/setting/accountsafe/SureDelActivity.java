/*
 * Final account-deletion confirmation screen, opened from AccountDelActivity; it only supplies its
 * base's main, cart and news tab hooks through MenuUtils and leaves setBottomView empty.
 */
package com.elreto.line.ui.setting.accountsafe;

import com.elreto.line.util.MenuUtils;
import com.elreto.ui.member.setting.accountsafe.SureDelAcctounActivity;

public class SureDelActivity extends SureDelAcctounActivity {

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
    public void setBottomView() {

    }
}
