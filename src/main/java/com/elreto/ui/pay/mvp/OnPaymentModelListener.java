/*
 * Callback contract the payment model uses to report each outcome: fetched order details, pre-pay
 * success or failure, a chosen pay channel, PayPal launch data, and redirects to success,
 * bank-transfer or cash-on-delivery steps. PaymentPresenterImpl implements it and passes itself as
 * the listener argument of every PaymentModel call it makes. It then relays each callback to a
 * PaymentView method.
 */
package com.elreto.ui.pay.mvp;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.ui.pay.PayOrderInfoBean;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * <B>系统名称：</B>OnPaymentModelListener<BR>
 * <B>模块名称：</B>OnPaymentModelListener<BR>
 * <B>中文类名：</B>OnPaymentModelListener<BR>
 */
public interface OnPaymentModelListener {
    //获取订单详情成功
    void onGetOrderDetailSuccessfulListener(OrderDetailBeanV7 OrderDetailBean);

    //预充值成功
    void onInitPrePaySuccessfulListener(PrePay prePay);

    //预充值失败
    void onInitPrePayErrorfulLListener();

    //切换支付方式成功
    void onChangePaymentListener(PayStyleBean payStyleBean, String paychannel, String orderId);

    //paypal开启部分
    void onOpenPaypalListener(PayPalConfiguration configuration, PayPalPayment payPalPayment);

    //关闭弹窗
    void onDismissPayPalDialogListener();

    /**
     * The presenter relays this to the view method of the same name without passing any data.
     */
    void onPaypaSuccessfulShowDialogListener();

    //跳转到支付成功
    void onToPaySuccessListener();

    //跳转到银行汇款
    void onToBankTransferListener();

    //货到付款
    void onToCashOnDeliveryListener();

    //跳转网易
    void onToWYPayListener(PayReq req, String accid);

    //获取支付方式成功
    void onGetPaymentSuccessfulListener(PayStyleBean payStyleBean);

    //获取支付方式失败
    void onGetPaymentErrorfulListener();

    //获取优惠券成功
    void onGetCouponPaymentSuccessfulListener(PayStyleBean payStyleBean);

    //获取优惠错误失败
    void onGetCouponPaymentErrorfulListener();

    //使用优惠券预充值成功
    void onConponPrePaySuccessfulListener(PrePay prePay);
    /**
     * Carries PayMe order data; the presenter hands it to
     * PaymentView.onConponPayMeSuccessfulListener, whose name differs from this one.
     */
    void onPayMePaySuccessfulListener(PayOrderInfoBean.DataBean dataBean);

}
