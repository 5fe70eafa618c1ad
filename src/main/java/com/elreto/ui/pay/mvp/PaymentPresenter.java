/*
 * Entry points the payment screen calls to start each payment step. Most mirror a PaymentModel
 * method minus the listener argument, since the implementation supplies itself as the listener.
 * Results never come back as return values, only later through PaymentView callbacks. Coupon-flow
 * variants sit next to the plain ones.
 */
package com.elreto.ui.pay.mvp;

import android.app.Activity;
import android.content.Intent;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;

/**
 * <B>系统名称：</B>PaymentPresenter<BR>
 * <B>模块名称：</B>PaymentPresenter<BR>
 * <B>中文类名：</B>PaymentPresenter<BR>
 */
public interface PaymentPresenter {
    //获取订单详情
    void onGetOrderDetail(Activity activity, String orderId);

    //预充值
    void onInitPrePay(Activity activity, String orderId, String goodAmount, String couponCode);

    //切换支付方式
    void onChangePayment(int flag);

    //获取paypa信息
    void onGetPaypalData(Activity paymentActivity, String orderId);

    //获取ali支付
    void onGetAliPay(Activity paymentActivity, String orderId);

    //没有优惠券获取加好支付
    void onGetAliPayGlobalCnUser(Activity paymentActivity, String orderId);

    //没有优惠券时获取香港支付
    void onAliPayGlobalHkUser(Activity paymentActivity, String orderId);

    //没有优惠券时获取加国际支付
    void onAliPayInternational(Activity paymentActivity, String orderId);

    //paypal 返回值
    void onPayPalBackResult(Activity activity, Intent data, int requestCode, int resultCode);

    //银行汇款
    void onBankTransfer(Activity activity, String orderId, String payName);

    //货到付款
    void onCashOnDelivery(Activity activity, String orderNo, OrderDetailBeanV7 ODB);

    //购买产品
    void onPurchaseOrder(Activity activity, String orderNo, OrderDetailBeanV7 ODB);

    //跳转到网易支付
    void onGetWYParamsFromServer(Activity activity, String orderId);

    //跳转到网易支付，优惠券下
    void onGetWYParamsFromServerCoupon(Activity activity, String orderId);

    //优惠券时获取加好支付和香港支付
    void onGetAliPayCoupon(Activity activity, String orderId);

    //优惠券时获取加国际支付
    void onAliPayInternationalCoupon(Activity activity, String orderId);

    //优惠券时获取加好支付
    void onGetAliPayGlobalCnUserCoupon(Activity activity, String orderId);

    //优惠券时获取paypal信息
    void onGetPaypalDataCoupon(Activity paymentActivity, String orderId);

    //获取支付方式
    void onGetPayment(Activity paymentActivity, String deliveryId, String type);

    /**
     * Takes an int type, unlike onGetPayment, which takes a delivery id and a string type; the
     * implementation forwards it unchanged to the model.
     */
    void onNewGetPayment(Activity paymentActivity, int type);

    //获取优惠券界面支付方式
    void onGetCouponPayMent(Activity paymentActivity);

    //优惠券获取支付方式
    void onGetCouponPayMent(PayStyleBean payStyleBean);

    /**
     * Same four inputs as onInitPrePay, but routed to the model's coupon pre-pay; the presenter
     * relays the model's onConponPrePaySuccessfulListener callback to the view method of the same
     * name.
     */
    void onConponPrePay(Activity paymentActivity, String orderId, String goodAmount, String couponCode);
    /**
     * Passes the card security code through to PaymentModel.Cybersource with no checks in the
     * presenter.
     */
    void Cybersource(Activity activity, String orderId,String payName,String securityCode);
    void onGetPaymePay(Activity paymentActivity, String orderId);

}
