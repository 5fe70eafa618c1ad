/*
 * Entry point the coupon screen calls to ask for one page of coupons.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import android.content.Context;

public interface CouponPresenter {
    void onGetCouponList(Context context , int type, int pageIndex);
}
