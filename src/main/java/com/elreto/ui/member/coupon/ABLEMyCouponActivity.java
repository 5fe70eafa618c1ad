/*
 * Abstract coupon screen shell: onCreate sets the layout, then the title bar from the intent's
 * "title" extra, then calls the abstract initCoupon, so subclasses fill the content after the
 * title bar exists.
 */
package com.elreto.ui.member.coupon;

import android.os.Bundle;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

public abstract class ABLEMyCouponActivity extends ABLENavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_v2);
        initViews();
        initCoupon();

    }

    public void initViews(){
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
    }

    public abstract void initCoupon();
}
