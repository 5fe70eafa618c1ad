/*
 * Lists coupons that can be claimed, with pull-to-refresh and paged load-more through
 * BGARefreshLayout. GetCouponCenterPresenter fetches each page and reports back through the
 * GetCouponCenterView methods; the first page after a refresh creates the adapter, and later pages
 * are appended to the stored bean's item list. Each item's button is routed by showStatus to
 * search, claim or buy; search and buy are left to subclasses. A claim POSTs one unit and
 * refreshes from page 1 on success. A CloseThisEvent on EventBus finishes the screen.
 */
package com.elreto.ui.main.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.coupon.NewGetCouponCenterAdapter;
import com.elreto.ui.main.fragment.bean.ConversionCouponBean;
import com.elreto.ui.main.fragment.mvp.coupon.getcouponcenter.GetCouponCenterPresenter;
import com.elreto.ui.main.fragment.mvp.coupon.getcouponcenter.GetCouponCenterView;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 领券中心
 * 详情点击查看领券中心
 * 优惠券
 */
public abstract class ABLEGetCouponCenterActivity extends ABLENavigationActivity implements GetCouponCenterView, BGARefreshLayout.BGARefreshLayoutDelegate, NewGetCouponCenterAdapter.onClickCouponListener {

    private BGARefreshLayout bga;
    private ListView lv;
    private LinearLayout coupon_none;
    private TextView no_yhq;
    private GetCouponCenterPresenter presenter;
    /**
     * Reset to 1 by each refresh and raised by one on each load-more attempt, even when no request
     * is made.
     */
    private int pageIndex;//页数
    private int pageSize;//每页数量
    /**
     * Holds the first page of the current refresh; items from later pages are appended to its
     * list, and its totalPages limits load-more.
     */
    private GetCouponBean getcouponBean;
    private NewGetCouponCenterAdapter centerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_get_coupon_center);
        // The presenter is created before initView, whose beginRefreshing leads to the refresh
        // delegate that calls through it.
        presenter = new GetCouponCenterPresenter(this);
        initView();
    }

    protected void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this,
                        LanguageDaoUtils.getStrByFlag(this, "CollarcouponsCenter")));
        bga = findViewById(R.id.bga);
        lv = findViewById(R.id.lv_coupon_center);
        coupon_none = findViewById(R.id.coupon_none);
        no_yhq = findViewById(R.id.no_yhq);
        no_yhq.setText(LanguageDaoUtils.getStrByFlag(this,"noCoupon"));
        bga.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);//下拉刷新的Holder
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));//设置下拉刷新提示语
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));//设置释放刷新显示语
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));//设置正在刷新提示语
        bga.setRefreshViewHolder(refreshViewHolder);
        // Starts the first load through onBGARefreshLayoutBeginRefreshing; registration with
        // EventBus follows and is paired with the unregister in onDestroy.
        bga.beginRefreshing();
        EventBus.getDefault().register(this);
    }

    /**
     * 实现BGARefreshLayoutDelegate
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing the adapter makes the next success response replace the list instead of
        // appending to it.
        pageIndex = 1;
        pageSize = 10;
        centerAdapter = null;
        presenter.onNewGetCouponCenterList(this, 1, 10);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With totalPages 3, the call after page 3 raises pageIndex to 4, ends loading and returns
        // false; true means a request for the next page was sent.
        pageIndex = pageIndex + 1;
        // Before any page has loaded there is nothing to page through, so load-more is ended at
        // once.
        if (getcouponBean != null && getcouponBean.data != null) {
            if (getcouponBean.data.totalPages >= pageIndex) {
                presenter.onNewGetCouponCenterList(this, pageIndex, pageSize);
                return true;
            } else {
                try {
                    bga.endLoadingMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                bga.endLoadingMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 实现GetCouponCenterView视图的数据更新
     */
    @Override
    public void onEndRefreshingListener() {
        bga.endRefreshing();
    }

    @Override
    public void onEndLoadingMoreListener() {
        bga.endLoadingMore();
    }

    @Override
    public void onGetCouponSuccessListener(boolean isSuccess, GetCouponBean getcouponBean) {
        // Any success response shows the list and hides the empty view.
        lv.setVisibility(View.VISIBLE);
        coupon_none.setVisibility(View.GONE);
        // A null adapter marks the first page after a refresh; later pages are merged into the
        // stored list, and the adapter gets that same list again.
        if (centerAdapter == null) {
            this.getcouponBean = getcouponBean;
            centerAdapter = new NewGetCouponCenterAdapter(this, this.getcouponBean.data.items, this);
            lv.setAdapter(centerAdapter);
        } else {
            this.getcouponBean.data.items.addAll(getcouponBean.data.items);
            centerAdapter.setRefresh(this.getcouponBean.data.items);
            centerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoCouponListener() {
        coupon_none.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    /**
     * 实现NewGetCouponCenterAdapter里的接口方法
     */
    @Override
    public void onUseDesc(GetCouponBean couponBean,int position) {

    }

    @Override
    public void onNowUse(GetCouponBean.ItemsBean itemsBean) {
        // showStatus 4 goes to search and 1 claims the coupon here; every other value goes to the
        // buy screen.
        if (itemsBean.showStatus == 4) {
            toSearch(itemsBean);
        } else if (itemsBean.showStatus == 1) {
            //可以使用，点击使用按钮直接领取，刷新
            postSubmitOrderData(this,itemsBean);
        } else {
            toBuyCoupon(itemsBean);
        }
    }

    protected abstract void toBuyCoupon(GetCouponBean.ItemsBean itemsBean);

    protected abstract void toSearch(GetCouponBean.ItemsBean itemsBean);

    /**
     * Claims one unit of the coupon. The progress dialog is dismissed on success and on failure.
     */
    public void postSubmitOrderData(Activity activity, GetCouponBean.ItemsBean itemsBean) {
        // The coupon id is sent as a string together with a fixed quantity of 1.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("couponId", "" + itemsBean.id);
        map.put("quantity", "1");
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool tool = RequestDataTool.getInstance(activity);
        tool.requestDataUsePOST("https://api.shop.example/api/Preferential/BuyCouponV2", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String s) {
                DiaLogUtils.dismissProgress();
                ConversionCouponBean bean = null;
                try {
                    bean = new Gson().fromJson(s, ConversionCouponBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only orderStatus 1 counts as success; it restarts the refresh so the list
                // reloads from page 1, and any other status leaves the list unchanged without a
                // message.
                if (bean != null && bean.getData().getOrderStatus() == 1) {
                    //兑换成功
                    bga.beginRefreshing();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseThisEvent couponLoginEvent) {
        // Any CloseThisEvent posted on the default bus closes this screen.
        finish();
    }
}
