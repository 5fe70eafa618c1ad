/*
 * Shows the coupon list as a fragment that initCoupon places into coupon_frame_layout; the other
 * hooks handle main, cart, news and bottom-bar navigation.
 */
package com.elreto.line.ui.member.coupon;

import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.CouponFragment;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.coupon.ABLEMyCouponActivity;

public class MyCouponActivity extends ABLEMyCouponActivity {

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
    public void initCoupon() {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        // The fragment receives "action" set to "activity" through getArguments(); arguments have
        // to be set before the fragment is attached.
        bundle.putString("action", "activity");
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the frame, so a repeated initCoupon does not
        // stack copies; commit applies the change asynchronously on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.coupon_frame_layout, fragment).commit();
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
