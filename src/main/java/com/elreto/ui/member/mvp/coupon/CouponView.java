/*
 * Callbacks through which CouponPresenter reports coupon check results, confirmed-order data and
 * order-confirmation errors back to the screen.
 */
package com.elreto.ui.member.mvp.coupon;

import com.elreto.base.model.CheckPreferentialBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;

public interface CouponView {
    void onCheckPreferentialSuccessListener(boolean isSuccess, CheckPreferentialBean bean);
    void onShoppingConfirmCouponSuccessListener(ComfirmOrderBeanV2 comfirmOrderBean);
    void onComfirmOrderErrorListener();
}
