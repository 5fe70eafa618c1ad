/*
 * Entry points a view uses to start coupon redemption or a product lookup for a scanned code.
 */
package com.elreto.lib_zxing.mvp;

import android.app.Activity;

public interface ScPresenter {

    void onAddCoupon(final Activity activity, String barcode);

    void onGetProductId(final Activity activity, String result);
}
