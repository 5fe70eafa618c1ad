/*
 * Base activity for fragment screens, whose onCreate fixes the call order: restart check, portrait
 * lock, setLayoutId layout, immersion bar, then the initView, initViews, initFragment and
 * setListener hooks, an EMUI 3.1 observer, and setBottomView last. mImmersionBar is created in
 * initImmersionBar and reused by the observer, so an override of initImmersionBar must still
 * assign it.
 */
package com.elreto.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.elreto.base.R;
import com.elreto.base.util.ABLEStaticUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

public abstract class ABLEFragmentActivity extends SwipeBaseActivity {

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated; unless the intent extra
        // "reboot_app" equals "reboot_app", ABLEStaticUtils.rebootApp is called.
        if (savedInstanceState != null) {//判断当前activity是否被回收
            String reboot_app = getIntent().getStringExtra("reboot_app");
            if (!TextUtils.equals(reboot_app, "reboot_app")) {
                ABLEStaticUtils.rebootApp(this);
            }
        }
        //锁定竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//锁定竖屏
            // The portrait request is made only when the current configuration is landscape.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout is set before the hooks so they can find their views.
        setContentView(setLayoutId());
        initImmersionBar();
        initView();
        initViews();
        initFragment();
        setListener();
        //for EMUI 3.1
        if (OSUtils.isEMUI3_1()){
            //获取全面屏虚拟导航的状态
            getContentResolver().registerContentObserver(Settings.System.getUriFor(NAVIGATIONBAR_IS_MIN), true,
                    mNavigationStatusObserver);
        }
        // Runs last, after the layout and fragments are in place.
        setBottomView();
    }

    /**
     * EMUI setting that tells whether the navigation bar is minimized.
     */
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";

    /**
     * Updates the navigation bar style when the navigation bar is minimized or restored
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A missing setting reads as 0; only the value 1 makes the navigation bar transparent,
            // and any other value gives a black bar with fullScreen off.
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                //隐藏虚拟按键,够虚拟按键出来的时候识别
                mImmersionBar.transparentNavigationBar().init();
            } else {
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes with the left_to_right and right_to_right slide pair also used by the other back
        // handlers.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Optional hook with an empty default; it runs after initImmersionBar and before initViews.
     */
    protected void initView() {

    }

    /**
     * Optional hook with an empty default; it runs after initFragment.
     */
    protected void setListener() {

    }


    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected abstract void initFragment();

    protected abstract int setLayoutId();

    protected abstract void initViews();

    /**
     * 底部CD内容设置
     */
    public abstract void setBottomView();
}
