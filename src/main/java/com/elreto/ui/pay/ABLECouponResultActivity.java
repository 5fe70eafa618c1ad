/*
 * Shows the success screen after a coupon purchase, with buttons back to home and to the user's
 * coupons. onCreate inflates the layout, then initview sets the titled navigation bar, binds and
 * labels the message and the two buttons, and applies theme colours. It then posts CloseThisEvent
 * so subscribed screens such as ABLECouponPayActivity finish, and writes a blank WeChat pay count
 * tip to shared preferences. The coupon-list destination is left to subclasses through toMyCoupon.
 */
package com.elreto.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;

import org.greenrobot.eventbus.EventBus;

/**
* 优惠券支付结果
*/
public abstract class ABLECouponResultActivity extends ABLENavigationActivity implements View.OnClickListener {

    private Button home_back;
    private Button bt_my_coupon;
    private TextView tv_coupon_success;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_result);
        initview();
    }

    private void initview() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"coupon"));
        tv_coupon_success = findViewById(R.id.tv_coupon_success);
        home_back = findViewById(R.id.home_back);
        bt_my_coupon = findViewById(R.id.bt_my_coupon);
        home_back.setOnClickListener(this);
        bt_my_coupon.setOnClickListener(this);

        setIcon();
        setLang();

        // Posting after the views are set up closes the coupon payment screen that led here.
        EventBus.getDefault().post(new CloseThisEvent());
        // Writes the same blank value that the payment screen writes on entry.
        ABLESharedPreferencesUtils.setwxpayCountTip(this, "");
    }

    private void setLang(){
        tv_coupon_success.setText(LanguageDaoUtils.getStrByFlag(this,"paySuccess"));
        home_back.setText(LanguageDaoUtils.getStrByFlag(this,"backToHome"));
        bt_my_coupon.setText(LanguageDaoUtils.getStrByFlag(this,"Viewcoupons"));
    }

    private void setIcon() {
        home_back.setBackgroundDrawable(BgUtils.getSelectBg(this));
        bt_my_coupon.setBackgroundDrawable(BgUtils.getSelectBg(this));
        home_back.setTextColor(AppInfoUtils.getButtonTextColor());
        bt_my_coupon.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_back) {
            // 0 is passed to startToMain; the coupon button defers to the subclass.
            startToMain(0);
        } else if (v.getId() == R.id.bt_my_coupon) {
            toMyCoupon();
        }
    }
    public abstract void toMyCoupon();
}
