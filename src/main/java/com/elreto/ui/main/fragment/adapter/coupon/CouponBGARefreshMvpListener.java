/*
 * Joins the refresh-layout delegate and coupon view interfaces so one object can implement both.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.ui.main.fragment.mvp.coupon.CouponView;

public abstract class CouponBGARefreshMvpListener implements
        BGARefreshLayout.BGARefreshLayoutDelegate,
        CouponView {
}
