/*
 * Bank transfer result screen. It builds the shared bottom bar and sends home, cart and news taps
 * to MenuUtils. toOrderDetail opens OrderDetailActivity for the given order id and closes this
 * screen.
 */
package com.elreto.line.ui.pay;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLEBankTransferResultActivity;

public class BankTransferResultActivity extends ABLEBankTransferResultActivity {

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
    public void toOrderDetail(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        // Finishing removes this result page from the back stack, so pressing back on the order
        // detail does not return here.
        finish();
        // The custom slide replaces the default transition for this launch.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
