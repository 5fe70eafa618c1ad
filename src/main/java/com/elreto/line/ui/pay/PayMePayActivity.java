/*
 * PayMe payment result screen with no bottom bar. Cart and news taps do nothing, and only home
 * navigation goes to MenuUtils. On success it opens PaySuccessActivity and closes itself.
 */
package com.elreto.line.ui.pay;

import android.content.Intent;

import com.elreto.line.util.MenuUtils;
import com.elreto.ui.pay.ABLEPaymePayResultActivity;

public class PayMePayActivity extends ABLEPaymePayResultActivity {
    @Override
    public void setBottomView() {

    }

    @Override
    protected void startToCart() {

    }

    @Override
    protected void startToNews() {

    }

    @Override
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }

    @Override
    public void toWebPaySuccess(String orderId, String orderNo, String orderPrice) {
        // The order id, number and price are not forwarded, so PaySuccessActivity starts with no
        // extras. Finishing drops this screen from the back stack.
        Intent intent = new Intent(this, PaySuccessActivity.class);
        startActivity(intent);
        finish();
    }
}
