/*
 * Wires the inherited ZiQu address list into the app. The bottom bar comes from PublicBottomUtils,
 * and moves to the main menu at a position, the cart or news go to MenuUtils with this activity as
 * context.
 */
package com.elreto.line.ui.member.address;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.ziqu.ABLEZiQuAddressListActivityV2;

public class ZiQuAddressListActivity extends ABLEZiQuAddressListActivityV2 {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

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
}
