/*
 * Supplies the password-change screen's navigation hooks, forwarding main with its tab index, cart
 * and news to MenuUtils, and drawing the bottom bar through a new PublicBottomUtils on each call.
 */
package com.elreto.line.ui.member.information;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEUpdatePasswordActivity;

public class UpdatePasswordActivity extends ABLEUpdatePasswordActivity {

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(this,index);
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
