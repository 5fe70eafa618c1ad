/*
 * Coupon result screen. It builds the shared bottom bar and sends home, cart and news taps to
 * MenuUtils. toMyCoupon opens MyCouponActivity with a title taken from the language table, then
 * closes this screen.
 */
package com.elreto.line.ui.pay;

import android.content.Intent;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLECouponResultActivity;

public class CouponResultActivity extends ABLECouponResultActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toMyCoupon() {
        // The intent's context and the later transition both use ABLEBaseApplication.getActivity()
        // instead of this, so the animation applies to whichever activity that call returns.
        Intent intent = new Intent(ABLEBaseApplication.getActivity(), MyCouponActivity.class);
        // The title is looked up in the language table under the flag "coupon", so the coupon list
        // shows the localized label.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(this, "coupon"));
        startActivity(intent);
        ABLEBaseApplication.getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
        // Finishing after the launch removes the result screen, so pressing back from the coupon
        // list skips it.
        finish();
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
}
