/*
 * Base activity that fixes the start-up order for its subclasses: inflate the layout from
 * setLayoutId, set up ImmersionBar, then call initView, initData and setListener in that order. On
 * EMUI 3.1 it also watches the system navigationbar_is_min setting and re-applies ImmersionBar,
 * reusing the instance kept in mImmersionBar, whenever the navigation bar is hidden or shown.
 */
package com.elreto.base.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.elreto.base.util.ABLEStaticUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.jude.swipbackhelper.activity.SwipeMainActivity;

public abstract class BaseActivity extends SwipeMainActivity {

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated; the app is rebooted unless
        // the intent carries the extra reboot_app with the value "reboot_app".
        if (savedInstanceState != null) {//app 被回收，重启
            String s = getIntent().getStringExtra("reboot_app");
            if(!TextUtils.equals(s, "reboot_app")){
                ABLEStaticUtils.rebootApp(this);
            }
        }
        setContentView(setLayoutId());
        initImmersionBar();

        initView();
        initData();
        setListener();
        //EMUI3.1 监听虚拟导航栏的显示/隐藏
        if (OSUtils.isEMUI3_1()) {
            this.getContentResolver().registerContentObserver(Settings.System.getUriFor
                    (NAVIGATIONBAR_IS_MIN), true, mNavigationStatusObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int setLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    //-------------------------EMUI3.1 导航栏状态处理---------------------
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    /**
     * Reads the setting on each change: 1 means the navigation keys are hidden and the bar becomes
     * transparent; any other value, including the default 0 when unset, restores a black,
     * non-full-screen bar.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(BaseActivity.this.getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                //导航键隐藏了
                mImmersionBar.transparentNavigationBar()
                        .init();
            } else {
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }
        }
    };

    /**
     * Assigns mImmersionBar, which the observer calls on; onCreate runs this before registering
     * the observer, so an override must still leave the field non-null.
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();

    }

}
