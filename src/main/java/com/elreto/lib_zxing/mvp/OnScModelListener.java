/*
 * Callbacks that ScModel uses to report request outcomes to its caller.
 */
package com.elreto.lib_zxing.mvp;

public interface OnScModelListener {

    void onResetListener();

    void onAddCouponListener(String message);

    void onGetProductIdListener(boolean isOk, String info);
}
