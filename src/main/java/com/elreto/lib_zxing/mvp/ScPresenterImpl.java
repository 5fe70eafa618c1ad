/*
 * Connects a ScView to a ScModelImpl. Requests go to the model with the presenter itself as the
 * listener, and each model callback is passed on unchanged to the view.
 */
package com.elreto.lib_zxing.mvp;

import android.app.Activity;

public class ScPresenterImpl implements ScPresenter, OnScModelListener {

    /**
     * May be null; every relay checks it first, so callbacks arriving without a view are dropped.
     */
    private ScView sView;

    private ScModel sModel;

    public ScPresenterImpl(ScView sView) {
        this.sView = sView;
        // The model is created here rather than passed in, so each presenter owns its own
        // ScModelImpl.
        this.sModel = new ScModelImpl();
    }

    @Override
    public void onAddCoupon(final Activity activity, String barcode) {
        sModel.onAddCoupon(activity, barcode, this);
    }

    @Override
    public void onGetProductId(Activity activity, String result) {
        sModel.onGetProductId(activity, result, this);
    }

    @Override
    public void onResetListener() {
        if (sView != null)
            sView.onResetListener();
    }

    // 获得优惠券的结果
    @Override
    public void onAddCouponListener(String message) {
        if (sView != null)
            sView.onAddCouponListener(message);
    }

    @Override
    public void onGetProductIdListener(boolean b, String message) {
        if (sView != null)
            sView.onGetProductIdListener(b, message);
    }
}
