/*
 * Web payment state screen that turns the reported outcome into the next screen. Success and
 * failure both open PaySuccessActivity, and only failure adds a title and state. Order details
 * open OrderDetailActivity. Each of these routes closes this screen, and bottom-bar taps go to
 * MenuUtils.
 */
package com.elreto.line.ui.pay;

import android.content.Intent;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLEPayStateActivity;

public class PayStateActivity extends ABLEPayStateActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
    @Override
    /**
     * 处理底部Main点击的事件的方法
     */
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }


    //处理底部购物车点击的事件的方法
    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }


    /**
     * 处理底部资讯点击的事件的方法
     */
    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void toWebPaySuccess(String orderId, String orderNo, String orderPrice) {
        // Success sends no extras, unlike the failure path below.
        Intent intent = new Intent(this, PaySuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void toWebPayFail(String orderId, String orderNo, String orderPrice, String payState) {
        // A failed payment reuses PaySuccessActivity. payTitle comes from the language flag
        // "OrerPaymentFailed", and payState is passed through unchanged so that screen can show
        // the failure.
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("payTitle", LanguageDaoUtils.getStrByFlag(this, "OrerPaymentFailed"));
        intent.putExtra("payState", payState);
        startActivity(intent);
        finish();
    }

    @Override
    public void toOrderDetails(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // finish comes before startActivity here, and the launch still happens because finish only
        // marks this screen to close. Unlike the other order-detail jumps, no custom animation is
        // applied.
        finish();
        startActivity(intent);
    }
}
