/*
 * Loads coupon data for the coupon center screen and reports it straight to GetCouponCenterView,
 * with no separate model layer. onGetCouponList fetches a coupon list page.
 * onNewGetCouponCenterList fetches the coupon center list and delivers a GetCouponBean through
 * onGetCouponSuccessListener instead. Both methods follow the same flow. First they close the
 * refresh indicator for page 1 or the load-more indicator for later pages. Then they pass the data
 * with isSuccess true on success, or show the no-coupon state when the first page is unsuccessful.
 */
package com.elreto.ui.main.fragment.mvp.coupon.getcouponcenter;

import android.content.Context;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.base.util.AllRequestUtils;

public class GetCouponCenterPresenter {
    private GetCouponCenterView gView;

    public GetCouponCenterPresenter(GetCouponCenterView gView) {
        this.gView = gView;
    }

    /**
     * This follows the same steps as CouponModelImpl but calls the view directly. pageIndex is
     * final so the callbacks can compare it to 1.
     */
    public void onGetCouponList(Context context, int type, final int pageIndex) {
        AllRequestUtils.onGetCouponList(context, type, pageIndex, "0", new AllRequestUtils.RequestCallBack<CouponV5Bean>() {
            @Override
            public void successListener(boolean isSuccess, CouponV5Bean couponV5Bean) {
                // Closing the indicator before handling data means a page-1 response always ends
                // pull-to-refresh, whatever it contains.
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (gView != null) {
                        gView.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (gView != null) {
                        gView.onEndLoadingMoreListener();
                    }
                }

                // The data callback always receives true here; the isSuccess argument from the
                // request is not passed on.
                if (isSuccess) {
                    {
                        //刷新视图数据
                        if (gView != null) {
                            gView.onGetCouponListSuccessListener(true, couponV5Bean);
                        }
                    }
                } else {
                    // Only the first page shows the empty state. A later page that comes back
                    // unsuccessful keeps the items already listed.
                    if (pageIndex == 1) {
                        // 不刷新视图数据，显示没有优惠券
                        if (gView != null) {
                            gView.onNoCouponListener();
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // A network failure only closes the indicator and never reports that there are no
                // coupons.
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (gView != null) {
                        gView.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (gView != null) {
                        gView.onEndLoadingMoreListener();
                    }
                }
            }
        });
    }

    /**
     * The parameter order differs from onGetCouponList: pageIndex comes before type, which matches
     * the order AllRequestUtils.onNewGetCouponCenterList takes.
     */
    public void onNewGetCouponCenterList(Context context, final int pageIndex, int type) {
        AllRequestUtils.onNewGetCouponCenterList(context, pageIndex, type, new AllRequestUtils.RequestCallBack<GetCouponBean>() {
            @Override
            public void successListener(boolean isSuccess, GetCouponBean getCouponBean) {
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (gView != null) {
                        gView.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (gView != null) {
                        gView.onEndLoadingMoreListener();
                    }
                }

                if (isSuccess) {
                    {
                        //刷新视图数据
                        if (gView != null) {
                            // Coupon center data goes to onGetCouponSuccessListener, not
                            // onGetCouponListSuccessListener. Both requests share the indicator
                            // callbacks and the no-coupon callback.
                            gView.onGetCouponSuccessListener(true, getCouponBean);
                        }
                    }
                } else {
                    if (pageIndex == 1) {
                        // 不刷新视图数据，显示没有优惠券
                        if (gView != null) {
                            gView.onNoCouponListener();
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // As in onGetCouponList, a failed request sends no data callback, so the list
                // keeps its current items.
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (gView != null) {
                        gView.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (gView != null) {
                        gView.onEndLoadingMoreListener();
                    }
                }
            }
        });
    }
}
