/*
 * Turns the payment web view's result callbacks into moves to a result screen. The state callbacks
 * put the order id, price, number and pay type into extras for PayStateActivity, and the two
 * Cybersource variants also put an order status there. Success opens PaySuccessActivity. Each of
 * these four callbacks finishes this activity right after starting the next one, so Back does not
 * return to the payment page. The menu and bottom-bar hooks hand this activity to MenuUtils and
 * PublicBottomUtils.
 */
package com.elreto.line.ui.pay;

import android.content.Intent;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLEPayWebViewActivity;

public class WebPayActivity extends ABLEPayWebViewActivity {


    /**
     * The PayPal state path sets no payState extra; only the two Cybersource callbacks below add
     * one.
     */
    @Override
    public void toWebPayPalState(String orderId, String orderPrice, String orderNo, String payType) {
        Intent intent = new Intent();
        intent.setClass(WebPayActivity.this, PayStateActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderPrice);
        intent.putExtra("orderPrice", orderNo);
        intent.putExtra("payType", payType);
        startActivity(intent);
        finish();
    }

    @Override
    public void toWebCybersourcePayPalState(String orderId, String orderPrice, String orderNo, String payType, String orderStatus) {
        Intent intent = new Intent();
        intent.setClass(WebPayActivity.this, PayStateActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderPrice);
        intent.putExtra("orderPrice", orderNo);
        intent.putExtra("payType", payType);
        // The status string goes through under payState exactly as received, with no mapping or
        // check.
        intent.putExtra("payState", orderStatus);
        // Logs the raw status at error level on every call, whatever its value.
        ABLELogUtils.e("m_tag_WebPayActivity","订单状态："+orderStatus);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the same target and extras as the Cybersource state callback. A failure is told apart
     * only by the orderStatus value passed in.
     */
    @Override
    public void toWebCybersourceFail(String orderId, String orderPrice, String orderNo, String payType, String orderStatus) {
        Intent intent = new Intent();
        intent.setClass(WebPayActivity.this, PayStateActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderPrice);
        intent.putExtra("orderPrice", orderNo);
        intent.putExtra("payType", payType);
        intent.putExtra("payState", orderStatus);
        ABLELogUtils.e("m_tag_WebPayActivity","订单状态："+orderStatus);
        startActivity(intent);
        finish();
    }


    @Override
    public void toWebPaySuccess(String orderId, String orderPrice, String orderNo) {
        // None of the three order arguments is forwarded; PaySuccessActivity starts from an Intent
        // with no extras.
        startActivity(new Intent(WebPayActivity.this, PaySuccessActivity.class));
        finish();
    }

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(WebPayActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(WebPayActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(WebPayActivity.this);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(WebPayActivity.this);
    }
}
