/*
 * Abstract base for the home screen. It holds the presenter, the fragment tab adapter, the last
 * selected tab position and a static reference to the live instance. initView registers for
 * events, stores the instance and starts beacon detection. initData handles deep-link extras,
 * creates the presenter, checks for a new version, requests permissions, builds the bottom bar and
 * then creates the adapter and fragments. The EventBus handlers turn app-wide events into tab
 * changes by pairing onBottomSelected with tabAdapter.changeFragemt. Subclasses supply the bottom
 * bar, login and navigation.
 */
package com.elreto.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BackToPrePositionEvent;
import com.elreto.base.eventbus.BeaconSettingEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.ClickBackToHomeEvent;
import com.elreto.base.eventbus.LoginSuccessForMainEvent;
import com.elreto.base.eventbus.MenuHomeEvent;
import com.elreto.base.ui.BaseActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.ui.main.adapter.MainTabFragmentAdapter;
import com.elreto.ui.main.mvp.home.HomePresenter;
import com.elreto.ui.main.mvp.home.HomePresenterImpl;
import com.elreto.ui.main.mvp.home.HomeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEHomeActivity extends BaseActivity implements HomeView {
    public static final String TAG = "ABLEHomeActivity";
    /**
     * Set in initOperate and cleared in onDestroy, so getMain returns null outside that span.
     */
    private static ABLEHomeActivity mMain;
    public HomePresenter presenter;

    //管理fragment的类
    public MainTabFragmentAdapter tabAdapter;
    /**
     * Read by BackToPrePositionEvent to restore a tab. It is reset to 0 on home, language and
     * back-to-home events.
     */
    public int lastSelectedPosition = 0;//上次选中的pos

    protected abstract void initFragment();

    protected abstract void back();

    protected abstract void startToLogin(int pos);

    public abstract void initBottom();

    public abstract void onBottomSelected(int pos, boolean isCurrent);

    public abstract void onInitializeBottom();

    public abstract void toLinkWeb(String content, String url);

    protected abstract void toTokenLogin();

    protected abstract void onItemClick(String productId);

    protected abstract void onMoreClick(String name, String classId);

    protected abstract void startBeaconDetectService();

    protected abstract void stopBeaconDetectService();

    public static ABLEHomeActivity getMain() {
        if (mMain != null) {
            return mMain;
        }
        return null;
    }

    /**
     * when activity comes into foreground, refresh app string constants and tips
     */
    public void onResume() {
        // presenter is created in initData, so this assumes initData has run before the first
        // resume.
        super.onResume();
        //替换常量
        presenter.onSetAppStrConstants(this);
        presenter.onGetTips(this);
    }

    public void onBackPressed() {
        //返回
        back();
    }

    protected void onDestroy() {
        super.onDestroy();
        mMain = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        //初始化操作
        initOperate();
    }

    private void initOperate() {
        //获取手机屏幕分辨率
        ABLEStaticUtils.getScreen(this);
        EventBus.getDefault().register(this);
        mMain = this;
        startBeaconDetectService();//开启检测信标服务
    }

    //根据用户传入的类型再处理
    protected void initData() {
        Intent intent = getIntent();
        // Supported actions are "URL" with a non-empty url, "PDETAIL" with a positive
        // eshopProductId and "PLIST" with a positive classId. Missing ids default to -1 and are
        // ignored. For example, classId 12 calls onMoreClick("", "12").
        String action = intent.getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "URL":
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        toLinkWeb("", url);
                    }
                    break;
                case "PDETAIL":
                    int pid = intent.getIntExtra("eshopProductId", -1);
                    if (pid > 0) {
                        onItemClick("" + pid);
                    }
                    break;
                case "PLIST":
                    int classId = intent.getIntExtra("classId", -1);
                    if (classId > 0) {
                        onMoreClick("", "" + classId);
                    }
                    break;
            }
        }
        // The presenter is created only after the deep-link dispatch, so those handlers cannot use
        // it yet.
        presenter = new HomePresenterImpl(this);
        //获取最新版本
        presenter.onGetNewVersion(this);
        PermissionUtils.getPersimmions(this);
        //底部
        initBottom();
        //初始化Fragment
        tabAdapter = new MainTabFragmentAdapter(this, R.id.main_frame_layout);
        initFragment();
    }

    //切换到首页
    public void onTabSelectedHome() {
        // Passing false leaves the fragment switch to the explicit changeFragemt below. The status
        // bar is also recolored with the button color.
        onBottomSelected(0, false);
        lastSelectedPosition = 0;
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(AppInfoUtils.getBtnColor())
                .init();
        tabAdapter.changeFragemt(0);
    }

    //登录成功
    @Subscribe
    public void onEvent(LoginSuccessForMainEvent event) {
        ABLELogUtils.setTag(TAG, "登錄成功" + event.getClickPosition());
        lastSelectedPosition = event.getClickPosition();
        onBottomSelected(lastSelectedPosition, false);
        // changeFragemt is called directly because onBottomSelected skips everything when the tab
        // is already selected.
        tabAdapter.changeFragemt(lastSelectedPosition);
    }

    //切换到首页 Or 购物车
    @Subscribe
    public void onEvent(MenuHomeEvent event) {
        ABLELogUtils.setTag(TAG, "回到主界面、HOME or 购物车: lastSelectedPosition=" + lastSelectedPosition + " ; event.getPos()=" + event.getPos());
        lastSelectedPosition = event.getPos();
        onBottomSelected(lastSelectedPosition, false);
        tabAdapter.changeFragemt(lastSelectedPosition);
    }

    //-----------------------------------------回到上一个底部选中位置
    @Subscribe
    public void onEvent(BackToPrePositionEvent event) {
        // Reselects the tab saved before the last bottom click, such as after a login started from
        // the member card tab.
        onBottomSelected(lastSelectedPosition, false);
        tabAdapter.changeFragemt(lastSelectedPosition);
    }

    //--------------------------------------------------信标检测服务设置
    @Subscribe
    public void onEvent(BeaconSettingEvent event) {
        if (event.isOpen()) {
            startBeaconDetectService();
        } else {
            stopBeaconDetectService();
        }
    }

    //回到首页
    @Subscribe
    public void onEvent(ClickBackToHomeEvent event) {
        // Passing true lets onBottomSelected switch to tab 0, but only when tab 0 is not already
        // selected.
        onBottomSelected(0, true);
        lastSelectedPosition = 0;
    }

    //用户切换设置语言后调用
    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        // The rebuild marks position 0 as selected, which makes the next onBottomSelected(0) call
        // do nothing, so the fragment switch below is what actually changes the page.
        onInitializeBottom();
        lastSelectedPosition = 0;
        onBottomSelected(lastSelectedPosition, false);
        tabAdapter.changeFragemt(lastSelectedPosition);
    }

    /**
     * 转到指定的fragment
     *
     * @param fragment 当前fragment
     * @param tabId    tab标识
     * @param clz      要转的fragment
     */
    public void turnToFragment(Fragment fragment, int tabId, Class<? extends Fragment> clz, Bundle data) {
        tabAdapter.turnToFragment(fragment, tabId, clz, data);
    }

    /**
     * 关闭指定fragment
     */
    public void closeFragment(int tabId) {
        // A linear search by tabId through the adapter's tabs; when no tab matches, nothing is
        // closed.
        int pos = -1;
        for (int i = 0, len = tabAdapter.mainTab.size(); i < len; i++) {
            if (tabAdapter.mainTab.get(i).tabId == tabId) {
                pos = i;
                break;
            }
        }
        if (pos < 0) {
            return;
        }
        tabAdapter.closeFragment(pos);
    }

}
