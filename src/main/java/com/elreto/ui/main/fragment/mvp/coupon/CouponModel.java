/*
 * Contract for loading one page of coupons and reporting the results to a listener.
 */
package com.elreto.ui.main.fragment.mvp.coupon;

import android.content.Context;

public interface CouponModel {
     void onGetCouponList(Context context, int type , int pageIndex, OnCouponModelListener onCouponModelListener);
}
