/*
 * Callbacks a coupon list screen implements to close its refresh or load-more indicator and to
 * show a fetched page or the empty state.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import com.elreto.base.model.member.CouponV5Bean;

public interface CouponView {
    //下拉刷新关闭
    void onEndRefreshingListener();

    //加载更多关闭
    void onEndLoadingMoreListener();

    //获取优惠券成功
    void onGetCouponListSuccessListener(boolean isSuccess, CouponV5Bean couponV5Bean);

    //获取优惠券失败
    void onNoCouponListener();
}
