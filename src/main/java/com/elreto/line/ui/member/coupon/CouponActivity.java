/*
 * Connects the coupon screen's base-class hooks to app navigation: main (with a tab index), cart
 * and news through MenuUtils, and the bottom bar through a new PublicBottomUtils per call.
 */
package com.elreto.line.ui.member.coupon;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.coupon.ABLECouponActivity;

public class CouponActivity extends ABLECouponActivity {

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
