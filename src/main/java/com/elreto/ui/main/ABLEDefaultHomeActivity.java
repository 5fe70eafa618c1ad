/*
 * Builds the home screen's bottom tab bar from the module list in the stored app info and keeps
 * the tab selection in step with the item views and the fragment adapter. initView registers for
 * events, styles the bar background and starts AddDeviceService. initBottomCustom rebuilds the
 * bean list and one HomeBottomItemView per bean. onBottomSelected moves the isSelect flag, rebinds
 * the affected views and can switch fragments. Item clicks arrive through onClickBottomItemView,
 * and a "401" ErrorCodeEvent logs the member out.
 */
package com.elreto.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ErrorCodeEvent;
import com.elreto.base.eventbus.OnClickMessageBottomEvent;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.ui.main.bean.HomeBtViewDetailBean;
import com.elreto.ui.main.mvp.home.HomeView;
import com.elreto.ui.main.view.HomeBottomItemView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEDefaultHomeActivity extends ABLEHomeActivity implements HomeView, HomeBottomItemView.ClickHomeBottomItemViewListener {

    public LinearLayout main_layoutGroup;//底部主View

    private ArrayList<HomeBtViewDetailBean> bottomBeanList;//底部

    protected int setLayoutId() {
        return R.layout.able_activity_custom_home;
    }

    protected void initView() {
        super.initView();
        // super.initView already registers this object with EventBus, and greenrobot EventBus
        // throws when an already registered subscriber registers again, so this check prevents
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 底部TAB
        main_layoutGroup = (LinearLayout) findViewById(R.id.main_layoutGroup);
        //初始化根据返回的背景图、颜色改变底部色调
        ImageView bottom_iv = (ImageView) findViewById(R.id.bottom_iv);
        LogoBeanV5 ableAppInfo = AppInfoUtils.getAppInfo(this);
        // Any value containing "http" is treated as an image URL; everything else goes to the
        // color branch.
        if (ableAppInfo != null && ableAppInfo.data != null && ableAppInfo.data.bottomBgResource != null && ableAppInfo.data.bottomBgResource.contains("http")) {//如果背景为网址生成的图片
            // A size suffix is appended to the URL before Glide loads it into the bar image.
            Glide.with(this).load(ableAppInfo.data.bottomBgResource + "_" + "800" + "x" + "800" + ".ashx").into(bottom_iv);
        } else {
            try {
                // Color.parseColor throws on an unknown color string. If the app info or its data
                // is null, this line throws as well. In both cases the catch below makes the bar
                // transparent.
                bottom_iv.setBackgroundColor(Color.parseColor(ableAppInfo.data.bottomBgResource));
            } catch (Exception e) {//如果属性错误
                bottom_iv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        startService(new Intent(this, AddDeviceService.class));
    }

    //初始化底部view style
    public void initBottom() {
        initBottomCustom();
    }

    //设置选择底部标题
    public void onBottomSelected(int pos, boolean isCurrent) {
        ABLELogUtils.e("m_tag_", "home___" + GsonUtil.obj2Json(bottomBeanList));
        // Tapping a tab that is already selected does nothing here, so no fragment switch and no
        // MESSAGE event. pos must be a valid index into bottomBeanList.
        if (!bottomBeanList.get(pos).isSelect) {
            for (int i = 0; i < bottomBeanList.size(); i++) {
                bottomBeanList.get(i).isSelect = false;
                // The child count is checked before each cast, so a bar with fewer views than
                // beans only rebinds the views that exist.
                if (main_layoutGroup.getChildCount() > i) {
                    ((HomeBottomItemView) main_layoutGroup.getChildAt(i)).setHbvBean(bottomBeanList.get(i), this);
                }
            }
            bottomBeanList.get(pos).isSelect = true;
            // Callers that pass false switch the fragment themselves right after this call.
            if (isCurrent) {
                tabAdapter.changeFragemt(pos);
            }

            if (main_layoutGroup.getChildCount() > pos) {
                ((HomeBottomItemView) main_layoutGroup.getChildAt(pos)).setHbvBean(bottomBeanList.get(pos), this);
            }
            if (TextUtils.equals(bottomBeanList.get(pos).type, "MESSAGE")) {
                EventBus.getDefault().post(new OnClickMessageBottomEvent());
            }
        }
    }

    //初始化底部
    @Override
    public void onInitializeBottom() {
        initBottomCustom();
    }

    //选择底部下特殊处理
    @Override
    public void onClickBottomItemView(HomeBtViewDetailBean homeBtViewDetailBean) {
        if (bottomBeanList == null) {
            return;
        }
        // The tab shown before the click is saved so that BackToPrePositionEvent can return to it
        // later.
        lastSelectedPosition = tabAdapter.currentTab;
        if (TextUtils.equals("MEMBERSHIPCARD", homeBtViewDetailBean.type)) {//如果当前为会员卡
            // A member card tab tapped by someone who is not logged in starts login with that
            // tab's position, and the tab is still selected below.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {//如果未登录
                startToLogin(homeBtViewDetailBean.position);
            }
        }
        onBottomSelected(homeBtViewDetailBean.position, true);
    }


    //初始化自定义底部view,并初始化
    private void initBottomCustom() {
        // The list is rebuilt from scratch each time, so a rebuild drops the old selection and
        // marks the first kept module selected again.
        bottomBeanList = new ArrayList<>();
        LogoBeanV5 ableAppInfo = AppInfoUtils.getAppInfo(this);
        if (ableAppInfo != null && ableAppInfo.data != null && ableAppInfo.data.modules != null) {
            for (int i = 0; i < ableAppInfo.data.modules.size(); i++) {
                LogoBeanV5.MenuModule menuBean = ableAppInfo.data.modules.get(i);
                // Module types not listed here are skipped, so positions count only the kept
                // modules. For example, modules [HOME, X, CART] give HOME position 0 (selected)
                // and CART position 1.
                switch (menuBean.type) {
                    case "WEB":
                    case "HOME":
                    case "PRODUCT":
                    case "PRODUCTLEVEL2":
                    case "PRODUCTLEVEL3":
                    case "PRODUCTLEVEL4":
                    case "CART":
                    case "COUPON":
                    case "ME":
                    case "ME2":
                    case "SHOP":
                    case "MESSAGE":
                    case "TOYOTA_SERVICES":
                    case "TOYSOUL_TICKETS":
                    case "NEWS":
                    case "MEMBERSHIPCARD":
                        bottomBeanList.add(new HomeBtViewDetailBean(menuBean, bottomBeanList.size(), 0, bottomBeanList.size() == 0 ? true : false));
                        break;
                }
            }
        }
        // Old item views are cleared so that a rebuild, such as after a language change, does not
        // add a second set of tabs.
        main_layoutGroup.removeAllViews();
        for (int i = 0; i < bottomBeanList.size(); i++) {
            HomeBottomItemView hbiv = new HomeBottomItemView(this);
            hbiv.setLayoutParams(getHbiViewLayoutParams());
            hbiv.setHbvBean(bottomBeanList.get(i), this);
            main_layoutGroup.addView(hbiv);
        }
    }

    //设置底部TABLayout的属性
    private LinearLayout.LayoutParams getHbiViewLayoutParams() {
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        return layoutParams;
    }

    //登录过期的标签跳转(post 返回401处理)
    @Subscribe
    public void onEvent(ErrorCodeEvent event) {
        ABLELogUtils.d("m_tag_language", "接收到數據為:" + event.error);
        // Only the exact error "401" clears the member and goes to token login; other codes are
        // only logged.
        if (!TextUtils.isEmpty(event.error) && TextUtils.equals(event.error, "401")) {
            MemberInfoUtilsV5.exit(this);
            toTokenLogin();
            ABLELogUtils.i("m_tag_language", "置空會員:");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy already unregisters this object in the base class, so this check keeps
        // the second unregister from running.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
