/*
 * Callbacks the coupon model uses to report results. Each one matches a CouponView method of the
 * same name, and CouponPresenterImpl relays it there.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import com.elreto.base.model.member.CouponV5Bean;

public interface OnCouponModelListener {
     //下拉刷新关闭
     void onEndRefreshingListener();

     //加载更多关闭
     void onEndLoadingMoreListener();

     //获取优惠券成功
     void onGetCouponListSuccessListener(boolean isSuccess, CouponV5Bean couponV5Bean);

     //获取优惠券失败
     void onNoCouponListener();
}
