/*
 * Connects CouponView to CouponModelImpl. Requests go to the model with the presenter itself as
 * the listener. Each listener callback is relayed to the view method of the same name, and is
 * skipped when the view is null.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import android.content.Context;

import com.elreto.base.model.member.CouponV5Bean;

public class CouponPresenterImpl implements CouponPresenter, OnCouponModelListener{
    private CouponView cView;
    private CouponModel cModel;

    public CouponPresenterImpl(CouponView cView) {
        this.cView = cView;
        // The model is created here and is never reassigned, so each presenter has its own model.
        cModel = new CouponModelImpl();
    }

    @Override
    public void onGetCouponList(Context context, int type, int pageIndex) {
        // Results return later through the methods below: one indicator-closing call, followed by
        // at most one data call or one no-coupon call.
        cModel.onGetCouponList(context, type, pageIndex, this);
    }

    @Override
    public void onEndRefreshingListener() {
        if (cView != null) {
            cView.onEndRefreshingListener();
        }
    }

    @Override
    public void onEndLoadingMoreListener() {
        if (cView != null) {
            cView.onEndLoadingMoreListener();
        }
    }

    @Override
    public void onGetCouponListSuccessListener(boolean isSuccess, CouponV5Bean couponV5Bean) {
        if (cView != null) {
            cView.onGetCouponListSuccessListener(isSuccess, couponV5Bean);
        }
    }

    @Override
    public void onNoCouponListener() {
        if (cView != null) {
            cView.onNoCouponListener();
        }
    }
}
