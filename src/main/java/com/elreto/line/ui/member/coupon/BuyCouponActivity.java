/*
 * Fills the coupon-purchase screen's navigation hooks and links purchase to payment: main, cart
 * and news go through MenuUtils, and toGetCouponWay hands the order to CouponPayActivity.
 */
package com.elreto.line.ui.member.coupon;

import android.content.Intent;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.coupon.ABLEBuyCouponActivity;

public class BuyCouponActivity extends ABLEBuyCouponActivity {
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

    /**
     * Both values travel as String extras under the keys "orderId" and "price", so the payment
     * screen has to read them under the same names.
     */
    @Override
    public void toGetCouponWay(String orderId, String price) {
        Intent mIntent = new Intent(this, CouponPayActivity.class);
        mIntent.putExtra("orderId",orderId);
        mIntent.putExtra("price",price);
        startActivity(mIntent);
    }
}
