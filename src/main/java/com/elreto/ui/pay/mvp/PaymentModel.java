/*
 * Operations the payment screen's data layer offers: loading order details, pre-paying with or
 * without a coupon, listing and switching pay methods, and preparing each pay channel such as
 * PayPal, the Alipay variants, bank transfer, cash on delivery, a card charge and PayMe. No method
 * returns a value; each takes an OnPaymentModelListener and reports its outcome through that
 * callback. Many channel methods have a twin ending in Coupon for the coupon flow.
 * PaymentPresenterImpl builds a PaymentModelImpl from a pay key and theme style to serve these
 * calls.
 */
package com.elreto.ui.pay.mvp;

import android.app.Activity;
import android.content.Intent;

import com.elreto.base.model.member.OrderDetailBeanV7;

/**
 * <B>系统名称：</B>PaymentModel<BR>
 * <B>模块名称：</B>PaymentModel<BR>
 * <B>中文类名：</B>PaymentModel<BR>
 */
public interface PaymentModel {
    /**
     * Interface fields are implicitly public, static and final, so these codes are shared
     * constants, not per-instance state.
     */
    static int REQUEST_CODE_PAYMENT = 1;
    static int REQUEST_CODE_FUTURE_PAYMENT = 2;
    static int REQUEST_CODE_PROFILE_SHARING = 3;
    /**
     * The SDK_PAY_FLAG values 1 to 3 reuse the numbers of the request codes above, for example 1
     * equals REQUEST_CODE_PAYMENT, so a handler must know which set it is matching against.
     */
    static int SDK_PAY_FLAG = 1;
    static int SDK_PAY_FLAG_2 = 2;
    static int SDK_PAY_FLAG_3 = 3;
    static int SDK_PAY_FLAG_4 = 4;

    //获取订单详情
    void onGetOrderDetail(Activity activity, String orderId, OnPaymentModelListener listener);

    //预充值
    void onInitPrePay(Activity activity, String orderId, String goodAmount, String couponCode, OnPaymentModelListener listener);

    //切换支付方式
    void onChangePayment(int position, OnPaymentModelListener listener);

    //获取paypa信息
    void onGetPaypalData(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

    //获取银行汇款
    void onBankTransfer(Activity paymentActivity, String orderId, String payName, OnPaymentModelListener listener);

    //货到付款
    void onCashOnDelivery(Activity paymentActivity, String orderId, OrderDetailBeanV7 orderDetailBean, OnPaymentModelListener listener);

    //购买产品
    void onPurchaseOrder(Activity paymentActivity, String orderId, OrderDetailBeanV7 orderDetailBean, OnPaymentModelListener listener);

    //跳转到网易支付，没有优惠时
    void onGetWYParamsFromServer(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

    //获取ali支付
    void onGetAliPay(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

    //跳转到网易支付，优惠券时
    void onGetWYParamsFromServerCoupon(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

    //没有优惠券获取加好支付
    void onGetAliPayGlobalCnUser(Activity activity, String orderId, OnPaymentModelListener listener);

    //优惠券时获取加好支付
    void onGetAliPayGlobalCnUserCoupon(Activity activity, String orderId, OnPaymentModelListener listener);

    //没有优惠券时获取香港支付
    void onAliPayGlobalHkUser(Activity activity, String orderId, OnPaymentModelListener listener);

    //没有优惠券获取加国际支付
    void onAliPayInternational(Activity activity, String orderId, OnPaymentModelListener listener);

    //优惠券时获取加国际支付
    void onAliPayInternationalCoupon(Activity activity, String orderId, OnPaymentModelListener listener);

    //优惠券时获取加好支付和香港支付
    void onGetAliPayCoupon(Activity activity, String orderId, OnPaymentModelListener listener);

    //优惠券时获取paypa信息
    void onGetPaypalDataCoupon(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

    //获取支付方式
    void onGetPayment(Activity paymentActivity, String deliveryId, String type, OnPaymentModelListener listener);

    //新获取支付方式
    void onNewGetPayment(Activity paymentActivity, int type, OnPaymentModelListener listener);

    //获取优惠券支付方式
    void onCouponGetPayment(Activity paymentActivity, OnPaymentModelListener listener);

    //优惠券券预充值
    void onConponPrePay(Activity activity, String orderId, String goodAmount, String couponCode, OnPaymentModelListener listener);

    //paypal 返回值
    void onPayPalBackResult(Activity activity, Intent data, int requestCode, int resultCode, OnPaymentModelListener listener);
    /**
     * Unlike the other channel methods, this one takes the pay name and a card security code along
     * with the order id; like them, its outcome comes back only through the listener.
     */
    void Cybersource(Activity activity, String orderId,String payName,String securityCode, OnPaymentModelListener listener);
    /**
     * Has no Coupon twin, unlike most channel methods here, so the same call serves both flows.
     */
    void onGetPaymePay(Activity paymentActivity, String orderId, OnPaymentModelListener listener);

}
