/*
 * Drives an account screen whose subclasses supply the layout, header view, adapter and every
 * navigation target, while this base class themes the toolbar, wires clicks and talks to a
 * presenter. initView binds the views, themes them from stored app info, then asks the presenter
 * for member info and order counts only when a member id is stored. The presenter answers through
 * the MeView callbacks, which stop the refresh spinner and hand the data to abstract show methods.
 * EventBus events for login, language, profile and order changes re-run parts of that flow, and
 * entries that need an account send a logged-out user to login instead.
 */
package com.elreto.ui.main.fragment.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.MemberIconModifyEvent;
import com.elreto.base.eventbus.MemberNameModifyEvent;
import com.elreto.base.eventbus.OrderTipsEvent;
import com.elreto.base.eventbus.OrderTypeEvent;
import com.elreto.base.eventbus.UpdateMemberEvent;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.bean.OrderTipsBean;
import com.elreto.ui.main.fragment.mvp.me.v3.MePresenter;
import com.elreto.ui.main.fragment.mvp.me.v3.MePresenterImpl;
import com.elreto.ui.main.fragment.mvp.me.v3.MeView;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardView;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardViewCallBack;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both click-listener flavours so the module list can be backed either by a
 * RecyclerView adapter or by an AdapterView; both routes end in onItemClick(int, ModuleListBean).
 */
public abstract class BaseMeFragmentV4 extends ABLEBaseFragment implements View.OnClickListener,  MeView
        , SwipeRefreshLayout.OnRefreshListener, LoginHeardViewCallBack, CommonRecyclerAdapter.OnItemClickListener<MeModuleV5.ModuleListBean>
        , AdapterView.OnItemClickListener
{
    public ImageButton myself_head_btn_setting;
    public LoginHeardView mHeaderView;
    public SwipeRefreshLayout swipe;
    public View fixedHead;

    //all order status
    public ArrayList<String> orderList = new ArrayList<>();
    /**
     * Last order-count reply; set to null when logged out so showTips can clear the counts.
     */
    public OrderTipsBean otBean;
    public MePresenter presenter;
    public ImageView topBgIv2;

    //bean
    public MeModuleV5 meModule;
    /**
     * Read by onItemClick(AdapterView...) to map a list position to its module; this class does
     * not assign it, so a subclass has to.
     */
    public OrderRemainTipsBean orderRemainTipsBean;

    /**
     * Called once in initView; the returned header gets this fragment as its callback for toLogin
     * and toMember.
     */
    public abstract LoginHeardView getLoginHeardView();

    protected abstract void startToLogin();
    protected abstract void startToNewsCenter();
    protected abstract void startToMember(String typeEnum);

    protected abstract void startToNews(String typeEnum);
    protected abstract void startToCart();
    protected abstract void startToMembershipCard(String typeEnum);
    protected abstract void startToShoucang(String typeEnum);
    protected abstract void startToLove();
    protected abstract void startBrowsingHistory(String typeEnum);
    protected abstract void startToSetting();
    protected abstract void StartToMyCoupon(String typeEnum);
    protected abstract void startToAddress(String typeEnum);
    protected abstract void startReceipt(String typeEnum);
    protected abstract void startMessage(String typeEnum);
    protected abstract void startShop(String typeEnum);
    protected abstract void toGetCouponCenter(String typeEnum);
    public abstract void subInitView();
    public abstract int setSubLayoutId();
    /**
     * position picks the order tab: onClick uses 0 for all orders through 5 for the last tab, and
     * onEvent(OrderTypeEvent) forwards the event's status as is.
     */
    protected abstract void startToOrder(int position, String typeEnum ,ArrayList<String> orderList);
    public abstract void toLinkWeb(String typeEnum ,String url);
    public abstract void initAdapter();
    public abstract void showRemainTips();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Register here is paired with unregister in onDestroy; greenrobot EventBus throws if the same
     * subscriber registers again while still registered. The presenter is created here because
     * initView and the event handlers call it.
     */
    @Override
    protected int setLayoutId() {
        //注册EventBus
        EventBus.getDefault().register(this);

        //实例化presenter
        presenter = new MePresenterImpl(this);
        return setSubLayoutId();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // meBgResource holds either an image URL, detected by the substring "http", or a colour
        // string; with no app info or no modules the toolbar falls back to black with light
        // status-bar icons.
        LogoBeanV5 data = AppInfoUtils.getAppInfo(getContext());
        if (data != null && data.data != null && data.data.modules != null
                && data.data.modules.size() > 0){
            if (data.data.meBgResource.contains("http")){
                mRootView.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);

                mImmersionBar.titleBar(R.id.toolbar)
                        .statusBarDarkFont(false)
                        .init();
            }else{
                // Color.parseColor throws on a malformed colour string; the catch then falls back
                // to the same black toolbar as the URL case.
                try{
                    mRootView.findViewById(R.id.toolbar)
                            .setBackgroundColor(Color.parseColor(data.data.meBgResource));

                    mImmersionBar.titleBar(R.id.toolbar)
                            .statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(data.data.meBgResource))
                            .init();
                }catch (Exception e){
                    mRootView.findViewById(R.id.toolbar)
                            .setBackgroundColor(Color.BLACK);

                    mImmersionBar.titleBar(R.id.toolbar)
                            .statusBarDarkFont(false)
                            .init();
                }
            }
        }else {
            mRootView.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);

            mImmersionBar.titleBar(R.id.toolbar)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the header's QR-code bitmap when the view hierarchy goes away, while the fragment
        // itself and its EventBus registration live on until onDestroy.
        mHeaderView.recycleQrcodeBitmap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        swipe = (SwipeRefreshLayout) mRootView.findViewById(R.id.google_swipe);
        //刷新页面
        swipe.setOnRefreshListener(this);

        fixedHead = mRootView.findViewById(R.id.fixed_head);
        // Height is 55 dp converted to pixels plus the status-bar height, so the fixed header
        // covers both the toolbar and the status-bar strip drawn over by the immersion bar.
        fixedHead.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ABLEStaticUtils.dp2px(getContext(),55) + ABLEStaticUtils.getStatusBarHeight(getContext())));

        topBgIv2 = (ImageView) mRootView.findViewById(R.id.top_bg_iv2);

        myself_head_btn_setting = (ImageButton) mRootView.findViewById(R.id.myself_head_btn_setting);
        myself_head_btn_setting.setOnClickListener(this);

        // mHeaderView must be set before setMemberInfoUi, which calls into it, and before
        // onDestroyView, which recycles its bitmap.
        mHeaderView = getLoginHeardView();
        mHeaderView.setCallBack(this);

        //sub initView
        subInitView();

        //icon
        setIcon();

        //set ui
        setMemberInfoUi();

        //初始化适配器
        initAdapter();

        //最后调接口
        setTipsUi();
    }

    //刷新数据的方法
    @Override
    public void onRefresh() {
        // A pull only reloads order counts, not member info; when logged out setTipsUi stops the
        // spinner right away.
        setTipsUi();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check drops clicks whose position is past the current module list, e.g.
        // position 3 on a three-item list.
        if (meModule != null && meModule.data != null && meModule.data.moduleList != null
                && meModule.data.moduleList.size() > position){
            onItemClick(position, meModule.data.moduleList.get(position));
        }
    }

    //item Click 点击事件
    @Override
    public void onItemClick(int position, MeModuleV5.ModuleListBean bean) {
        //需要登录的项目，未登录时先跳转登录
        switch (bean.typeEnum) {
            // Cases without statements fall through to the shared login check, so each listed type
            // needs a stored member id; Coupon and Message do their own check in the second
            // switch.
            case "OrderAll":
                //全部订单
            case "MyProfile":
                //个人信息
            case "ShippingAddress":
                //收货地址
            case "MyCollect":
                //我的收藏
            case "BrowseRecords":
                //浏览历史
            case "MembershipCard":
                //会员卡
            case "Receipt":
                //回执
            case "BuyCoupon":
                //购买优惠券
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
                    startToLogin();
                    return;
                }
                break;
            case "CouponCenter":
                //领券中心
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
                    startToLogin();
                    return;
                }
                break;
            default:
                break;
        }
        switch (bean.typeEnum){
            case "OrderAll":
                //订单
                if (orderList != null && orderList.size() > 0){
                    startToOrder(0, bean.name, orderList);
                }
                break;
            case "MyProfile":
                //个人信息界面
                startToMember(bean.name);
                break;
            case "ShippingAddress":
                //收货地址界面
                startToAddress(bean.name);
                break;
            case "Coupon":
                //优惠券
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
                    startToLogin();
                }else {
                    // bean.name is passed as the typeEnum argument of each start method, so the
                    // target screen receives the module's display name.
                    StartToMyCoupon(bean.name);
                }
                break;
            case "News":
                //消息
                startToNews(bean.name);
                break;
            case "MembershipCard":
                //会员卡
                startToMembershipCard(bean.name);
                break;
            case "MyCollect":
                //我的收藏
                startToShoucang(bean.name);
                break;
            case "BrowseRecords":
                //我的足迹
                startBrowsingHistory(bean.name);
                break;
            case "Message":
                //留言
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
                    startToLogin();
                }else {
                    startMessage(bean.name);
                }
                break;
            case "Store":
                //门店
                startShop(bean.name);
                break;
            case "WebPage":
                //webPage
                toLinkWeb(bean.name, bean.webUrl);
                break;
            case "Receipt":
                //回执
                startReceipt(bean.name);
                break;
            case "CouponCenter":
                //领券中心
                toGetCouponCenter(bean.name);
                break;
            default:
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        //除设置外都需要登录
        if(view.getId() != R.id.myself_head_btn_setting && TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            // Every view except the settings button requires a stored member id; the early return
            // keeps order screens from opening for a logged-out user.
            startToLogin();
            return;
        }
        int id = view.getId();
        if (id == R.id.myself_head_btn_setting){
            //设置
            startToSetting();
        }else if (id == R.id.my_order_layout){
            //全部订单
            startToOrder(0,"",orderList);
        }else if (id == R.id.myself_head_btn_order_weifukuan_layout){
            //待付款
            startToOrder(1,"",orderList);
        }else if (id == R.id.myself_head_btn_order_daifahuo_layout){
            //待发货
            startToOrder(2,"",orderList);
        }else if (id == R.id.myself_head_btn_order_songhuo_ing_layout){
            //配送中
            startToOrder(3,"",orderList);
        }else if (id == R.id.myself_head_btn_order_ok_layout){
            //已完成
            startToOrder(4,"",orderList);
        }else if (id == R.id.myself_head_btn_order_remain_layout){
            // Positions 1 to 5 match the header's order-status layouts in the order of the
            // branches above; all header clicks pass an empty name.
            startToOrder(5,"",orderList);
        }
    }

    @Subscribe
    public void onEvent(OrderTypeEvent event){
        //处理通过类型传过来跳转的
        if (event != null && !TextUtils.isEmpty(String.valueOf(event.status))){
            startToOrder(event.status, event.typeEnum, orderList);
        }
    }

    @Override
    public void toLogin() {
        //跳转登录
        startToLogin();
    }

    @Override
    public void toMember() {
        //跳转个人信息
        startToMember("");
    }

    //---------------------------------------------网络请求返回参数-----------------------------------------------

    @Override
    public void onGetMemberInfoListener(boolean isSuccess) {
        // Stops the spinner started by setMemberInfoUi whatever the outcome; on success the header
        // re-reads the member data, on failure a localized network-error toast is shown.
        swipe.setRefreshing(false);
        if (isSuccess){
            //刷新页面
            mHeaderView.setMemberInfo();
        }else {
            //失败
            ABLEToastUtils.showToast(getActivity(),
                    LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
        }
    }

    @Override
    public void onGetTipsListener(boolean isSuccess, OrderTipsBean otBean) {
        swipe.setRefreshing(false);
        // Stored whether or not the request succeeded, so showTips renders whatever bean arrived,
        // null included.
        this.otBean = otBean;
        showTips();
    }

    @Override
    public void onGetRemainTipsListener(boolean isSuccess, OrderRemainTipsBean orderRemainTipsBean) {
        this.orderRemainTipsBean = orderRemainTipsBean;
        // Cleared first so repeated replies rebuild the list instead of appending to it.
        orderList.clear();
        if (orderRemainTipsBean != null && orderRemainTipsBean.data != null
                && orderRemainTipsBean.data.getModuleListOrder() != null
                && orderRemainTipsBean.data.getModuleListOrder().size() > 0){
            for (OrderRemainTipsBean.DataBean.ModuleListOrderBean bean : orderRemainTipsBean.data.getModuleListOrder()) {
                orderList.add(bean.name);
            }

            // The localized "Complete" label goes in front of the server's names: a reply with
            // names A and B gives [Complete, A, B]. An empty reply leaves the list empty.
            orderList.add(0, LanguageDaoUtils.getStrByFlag(getActivity(), "Complete"));
        }
        showRemainTips();
    }

    //---------------------------------------------更新ui--------------------------------------------------------
    private void setIcon() {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        if (appInfo != null && appInfo.data != null && appInfo.data.modules != null
                && appInfo.data.modules.size() > 0){
            //设定主题
            if (appInfo.data.meBgResource.contains("http")){
                // The URL gets a size suffix appended: the 800x800 variant is the main image and
                // the 40x40 variant loads first as a thumbnail, e.g. a base of ".../bg" becomes
                // ".../bg_800x800.ashx".
                Glide.with(getContext()).load(appInfo.data.meBgResource + "_800x800.ashx")
                        .thumbnail(Glide.with(getContext()).load(appInfo.data.meBgResource + "_40x40.ashx"))
                        .into(topBgIv2);
                topBgIv2.setBackgroundColor(Color.BLACK);
                myself_head_btn_setting.setImageResource(R.drawable.setting);
                swipe.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
            }else{
                try{
                    topBgIv2.setBackgroundColor(Color.parseColor(appInfo.data.meBgResource));
                }catch (Exception e){
                    topBgIv2.setBackgroundColor(Color.BLACK);
                }
                // When the colour reports as light, the settings icon is tinted black and the
                // spinner uses greys so both stay visible; otherwise the stock icon and the app
                // button colour are used.
                if (ABLEStaticUtils.getColorGrayLevel(appInfo.data.meBgResource)){
                    myself_head_btn_setting.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.setting, Color.BLACK));
                    swipe.setColorSchemeColors(Color.BLACK, Color.GRAY, Color.LTGRAY);
                }else {
                    myself_head_btn_setting.setImageResource(R.drawable.setting);
                    swipe.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
                }
            }
        }else {
            //设置默认主题色
            if (TextUtils.equals(AppInfoUtils.getBtnColor(), "#FFFFFF")){
                // A white app button colour would vanish on white, so the header background
                // becomes a light grey instead of black.
                topBgIv2.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }else {
                topBgIv2.setBackgroundColor(Color.BLACK);
            }
            myself_head_btn_setting.setImageResource(R.drawable.setting);
            swipe.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
        }
    }

    private void setMemberInfoUi(){
        mHeaderView.setMemberInfoUi();
        //获取用户信息的接口(只有登录了才掉接口)
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            // Posting defers setRefreshing(true) to the view's message queue so it runs after the
            // current layout pass; the member-info reply turns it off again.
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(true);
                }
            });
            presenter.onGetMemberInfo(getActivity());
        }
    }

    private void setTipsUi(){
        //获取订单数的接口(只有登录了才掉接口)
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            // Both count requests go out back to back; their replies arrive separately in
            // onGetTipsListener and onGetRemainTipsListener.
            presenter.onGetTips(getActivity());
            if (TextUtils.equals("766", "766")){
                presenter.onGetRemainTips(getActivity());
            }
        }else {
            // Logged out: no request is made, so the spinner is stopped here and the cached counts
            // are dropped before showTips redraws.
            swipe.setRefreshing(false);
            otBean = null;
            showTips();
        }
    }

    //show order ui
    public abstract void showTips();

    @Subscribe
    public void onEvent(LoginEvent event) {
        //登录成功
        setMemberInfoUi();
        // After login both the header data and the order counts are reloaded, since setTipsUi no
        // longer takes the logged-out branch.
        setTipsUi();
    }

    @Subscribe
    public void onEvent(OrderTipsEvent event) {
        //更新订单数的接口
        presenter.onGetTips(getActivity());
    }

    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        //切换语言
        mHeaderView.setLang();
        // The adapter is rebuilt so module titles pick up strings for the new language, alongside
        // the header's own setLang.
        initAdapter();
    }

    //会员信息更新后刷新
    @Subscribe
    public void onEvent(UpdateMemberEvent event){
        // Goes through setMemberInfoUi, so the header is redrawn from local data first and the
        // spinner shows while fresh data loads.
        setMemberInfoUi();
    }

    @Subscribe
    public void onEvent(MemberNameModifyEvent event){
        //修改会员昵称后刷新数据
        presenter.onGetMemberInfo(getActivity());
    }

    //修改头像后刷新数据
    @Subscribe
    public void onEvent(MemberIconModifyEvent event){
        // Unlike UpdateMemberEvent, this refetches without showing the spinner; the reply still
        // calls setRefreshing(false) and updates the header on success.
        presenter.onGetMemberInfo(getActivity());
    }
}
