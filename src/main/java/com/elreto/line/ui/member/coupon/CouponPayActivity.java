/*
 * Ends the coupon purchase flow by moving to CouponResultActivity on success; the other hooks
 * route main, cart and news through MenuUtils.
 */
package com.elreto.line.ui.member.coupon;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.pay.CouponResultActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLECouponPayActivity;

public class CouponPayActivity extends ABLECouponPayActivity {
    @Override
    public void toPaySuccess() {
        Intent intent = new Intent(this, CouponResultActivity.class);
        startActivity(intent);
        // Finishing removes the pay screen from the back stack, so pressing back on the result
        // screen cannot reopen it.
        finish();
        // Must follow startActivity and finish for this slide animation to replace the default
        // transition.
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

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
