/*
 * Callbacks for the coupon center screen. There are two success callbacks, one for each bean type
 * the presenter's two requests return, plus shared callbacks for closing indicators and for the
 * empty state.
 */
package com.elreto.ui.main.fragment.mvp.coupon.getcouponcenter;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.GetCouponBean;

public interface GetCouponCenterView {
    //获取优惠券成功
    void onGetCouponSuccessListener(boolean isSuccess, GetCouponBean getCouponBean);


    //下拉刷新关闭
    void onEndRefreshingListener();

    //加载更多关闭
    void onEndLoadingMoreListener();

    //获取优惠券成功
    void onGetCouponListSuccessListener(boolean isSuccess, CouponV5Bean couponV5Bean);

    //获取优惠券失败
    void onNoCouponListener();
}
