/*
 * Supplies the navigation hooks for the coupon description screen, forwarding main, cart and news
 * to MenuUtils with this activity as context and building the bottom bar with a fresh
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.coupon;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.coupon.ABLECouponDescriptionActivity;

public class CouponDescriptionActivity extends ABLECouponDescriptionActivity {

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
