/*
 * Swipe-back base activity that restarts the app whenever it is recreated from saved state and,
 * when created in landscape, sets the requested orientation to unspecified.
 */
package com.elreto.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elreto.base.util.ABLEStaticUtils;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

public abstract class ThemeSwipeBaseActivity extends SwipeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BaseActivity, no intent extra can skip this reboot.
        if (savedInstanceState != null) {//app 被回收，重启
            ABLEStaticUtils.rebootApp(this);
        }
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
