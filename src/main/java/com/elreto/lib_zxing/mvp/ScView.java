/*
 * Callbacks a scan screen implements to get reset, coupon and product-id results from the
 * presenter.
 */
package com.elreto.lib_zxing.mvp;

public interface ScView {

    void onResetListener();

    void onAddCouponListener(String message);

    void onGetProductIdListener(boolean b, String message);
}
