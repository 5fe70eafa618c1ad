/*
 * Routes the coupon news screen's actions. Picking a coupon posts a home menu event, opens
 * HomeActivity and closes this screen. Leaving starts StartActivity first when
 * HomeActivity.getMain() returns null.
 */
package com.elreto.line.ui.member.message;

import android.content.Intent;

import com.elreto.base.eventbus.MenuHomeEvent;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.start.StartActivity;
import com.elreto.ui.member.news.ABLECouponNewsActivity;

import org.greenrobot.eventbus.EventBus;

public class CouponNewsActivity extends ABLECouponNewsActivity {

    @Override
    public void toCoupon(int position) {
        // The event is posted before HomeActivity is started, so any subscriber already registered
        // gets the value 3 ahead of the new screen.
        EventBus.getDefault().post(new MenuHomeEvent(3));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void exitThis(){
        if (HomeActivity.getMain() == null){
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

}
