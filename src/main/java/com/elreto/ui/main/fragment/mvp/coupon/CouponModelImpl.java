/*
 * Fetches one page of the coupon list through AllRequestUtils and turns the outcome into
 * OnCouponModelListener calls. The page index decides which loading indicator is closed: page 1
 * ends pull-to-refresh, and any other page ends load-more. That call comes before any data
 * callback. A usable result is forwarded with isSuccess true, while an unsuccessful result shows
 * the no-coupon state only on page 1.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import android.content.Context;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.util.AllRequestUtils;

public class CouponModelImpl implements CouponModel{
    private static final String TAG = "CouponModelImpl";

    @Override
    public void onGetCouponList(Context context, final int type, final int pageIndex, final OnCouponModelListener onCouponModelListener) {
        // type and pageIndex pass through unchanged. pageIndex is final because both callbacks
        // below compare it to 1.
        AllRequestUtils.onGetCouponList(context, type, pageIndex, "0", new AllRequestUtils.RequestCallBack<CouponV5Bean>() {
            @Override
            public void successListener(boolean isSuccess, CouponV5Bean couponV5Bean) {
                // The indicator is closed first, so the view stops its spinner even when the
                // result carries no data. For example, pageIndex 3 ends load-more.
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (onCouponModelListener != null) {
                        onCouponModelListener.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (onCouponModelListener != null) {
                        onCouponModelListener.onEndLoadingMoreListener();
                    }
                }

                if (isSuccess) {
                    {
                        //刷新视图数据
                        if (onCouponModelListener != null) {
                            onCouponModelListener.onGetCouponListSuccessListener(true, couponV5Bean);
                        }
                    }
                } else {
                    // An unsuccessful later page only closes load-more, so coupons already on
                    // screen stay there.
                    if (pageIndex == 1) {
                        // 不刷新视图数据，显示没有优惠券
                        if (onCouponModelListener != null) {
                            onCouponModelListener.onNoCouponListener();
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // A failed request closes the matching indicator and sends neither a data callback
                // nor a no-coupon callback.
                if (pageIndex == 1) {
                    //关闭下拉刷新
                    if (onCouponModelListener != null) {
                        onCouponModelListener.onEndRefreshingListener();
                    }
                } else {
                    //关闭加载更多
                    if (onCouponModelListener != null) {
                        onCouponModelListener.onEndLoadingMoreListener();
                    }
                }
            }
        });
    }
}
