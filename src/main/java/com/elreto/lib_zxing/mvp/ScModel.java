/*
 * Network operations for a scanned code, each reporting through an OnScModelListener.
 */
package com.elreto.lib_zxing.mvp;

import android.app.Activity;

public interface ScModel {

    void onAddCoupon(Activity activity, String barcode, OnScModelListener listener);

    void onGetProductId(Activity activity, String qrResult, OnScModelListener listener);
}
