/*
 * Bridges the payment screen and its data layer in both directions. Calls from the view go
 * straight to a PaymentModelImpl with this object added as the listener, so every result comes
 * back into the same instance through OnPaymentModelListener. Each callback then forwards to the
 * matching PaymentView method, and is skipped when the view is null. No state is kept besides the
 * view and model references, and no call order is enforced here.
 */
package com.elreto.ui.pay.mvp;

import android.app.Activity;
import android.content.Intent;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.ui.pay.PayOrderInfoBean;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * <B>系统名称：</B>PaymentPresenterImpl<BR>
 * <B>模块名称：</B>PaymentPresenterImpl<BR>
 * <B>中文类名：</B>PaymentPresenterImpl<BR>
 */
public class PaymentPresenterImpl implements PaymentPresenter, OnPaymentModelListener {
    /**
     * Assigned only in the constructor; the null checks in every callback cover a view passed in
     * as null, in which case results are dropped silently.
     */
    private PaymentView pView;
    /**
     * Created in the constructor and never replaced, so every request from this presenter shares
     * one model instance.
     */
    private PaymentModel pModel;

    /**
     * payKey and themeStyle are not kept here; they go only to the PaymentModelImpl constructor.
     */
    public PaymentPresenterImpl(PaymentView view, String payKey, int themeStyle) {
        this.pView = view;
        pModel = new PaymentModelImpl(payKey, themeStyle);
    }

    /**
     * Order details arrive later through onGetOrderDetailSuccessfulListener; the listener contract
     * has no error callback for this request.
     */
    @Override
    public void onGetOrderDetail(Activity activity, String orderId) {
        pModel.onGetOrderDetail(activity, orderId, this);
    }

    @Override
    public void onInitPrePay(Activity activity, String orderId, String goodAmount, String couponCode) {
        pModel.onInitPrePay(activity, orderId, goodAmount, couponCode, this);
    }

    /**
     * flag is passed as the model's position argument, with no range check here.
     */
    @Override
    public void onChangePayment(int flag) {
        pModel.onChangePayment(flag, this);
    }

    @Override
    public void onGetPaypalData(Activity paymentActivity, String orderId) {
        pModel.onGetPaypalData(paymentActivity, orderId, this);
    }

    /**
     * Forwards the raw activity result untouched; the presenter itself inspects neither
     * requestCode nor resultCode.
     */
    @Override
    public void onPayPalBackResult(Activity activity, Intent data, int requestCode, int resultCode) {
        pModel.onPayPalBackResult(activity, data, requestCode, resultCode, this);
    }

    @Override
    public void onBankTransfer(Activity activity, String orderId, String payName) {
        pModel.onBankTransfer(activity, orderId, payName, this);
    }

    @Override
    public void onCashOnDelivery(Activity activity, String orderNo, OrderDetailBeanV7 orderDetailBean) {
        pModel.onCashOnDelivery(activity, orderNo, orderDetailBean, this);
    }

    @Override
    public void onPurchaseOrder(Activity activity, String orderNo, OrderDetailBeanV7 orderDetailBean) {
        pModel.onPurchaseOrder(activity, orderNo, orderDetailBean, this);
    }

    @Override
    public void onGetWYParamsFromServer(Activity paymentActivity, String orderId) {
        pModel.onGetWYParamsFromServer(paymentActivity, orderId, this);
    }

    @Override
    public void onGetAliPay(Activity paymentActivity, String orderId) {
        pModel.onGetAliPay(paymentActivity, orderId, this);
    }

    @Override
    public void onGetAliPayGlobalCnUser(Activity activity, String orderId) {
        pModel.onGetAliPayGlobalCnUser(activity, orderId, this);
    }

    @Override
    public void onAliPayGlobalHkUser(Activity activity, String orderId) {
        pModel.onAliPayGlobalHkUser(activity, orderId, this);
    }

    @Override
    public void onAliPayInternational(Activity activity, String orderId) {
        pModel.onAliPayInternational(activity, orderId, this);
    }

    /**
     * Each callback below follows the same pattern: check the view for null, then pass the
     * arguments along unchanged.
     */
    @Override
    public void onGetOrderDetailSuccessfulListener(OrderDetailBeanV7 OrderDetailBean) {
        if (pView != null) {
            pView.onGetOrderDetailSuccessfulListener(OrderDetailBean);
        }
    }

    @Override
    public void onInitPrePaySuccessfulListener(PrePay prePay) {
        if (pView != null) {
        pView.onInitPrePaySuccessfulListener(prePay);
        }
    }

    /**
     * The name changes on the way: this relays to the view's onGetPrePayErrorfulListener.
     */
    @Override
    public void onInitPrePayErrorfulLListener() {
        if (pView != null) {
            pView.onGetPrePayErrorfulListener();
        }
    }

    @Override
    public void onChangePaymentListener(PayStyleBean payStyleBean, String paychannel, String orderNo) {
        if (pView != null) {
            pView.onChangePaymentListener(payStyleBean, paychannel, orderNo);
        }
    }

    @Override
    public void onOpenPaypalListener(PayPalConfiguration configuration, PayPalPayment payPalPayment) {
        if (pView != null) {
            pView.onOpenPaypalListener(configuration, payPalPayment);
        }
    }

    @Override
    public void onDismissPayPalDialogListener() {
        if (pView != null) {
            pView.onDismissPayPalDialogListener();
        }
    }

    @Override
    public void onPaypaSuccessfulShowDialogListener() {
        if (pView != null) {
            pView.onPaypaSuccessfulShowDialogListener();
        }
    }

    @Override
    public void onToPaySuccessListener() {
        if (pView != null) {
            pView.onToPaySuccessListener();
        }
    }

    @Override
    public void onToBankTransferListener() {
        if (pView != null) {
            pView.onToBankTransferListener();
        }
    }

    @Override
    public void onToCashOnDeliveryListener() {
        if (pView != null) {
            pView.onToCashOnDeliveryListener();
        }
    }

    /**
     * The accid argument becomes the view's parameter named name.
     */
    @Override
    public void onToWYPayListener(PayReq req, String accid) {
        if (pView != null) {
            pView.onToWYPayListener(req, accid);
        }
    }

    @Override
    public void onGetPayment(Activity activity, String deliveryId, String type) {
        pModel.onGetPayment(activity, deliveryId, type, this);
    }

    /**
     * pkgStores is passed as the model's int type argument without conversion.
     */
    @Override
    public void onNewGetPayment(Activity activity, int pkgStores) {
        pModel.onNewGetPayment(activity, pkgStores, this);
    }

    @Override
    public void onGetPaymentSuccessfulListener(PayStyleBean payStyleBean) {
        if (pView != null) {
            pView.onGetPaymentSuccessfulListener(payStyleBean);
        }
    }

    @Override
    public void onGetPaymentErrorfulListener() {
        if (pView != null) {
            pView.onGetPaymentErrorfulListener();
        }
    }

    /**
     * This overload starts the coupon pay-method fetch through the model's onCouponGetPayment. The
     * PayStyleBean overload below is not a request; it pushes a result to the view.
     */
    @Override
    public void onGetCouponPayMent(Activity activity) {
        pModel.onCouponGetPayment(activity, this);
    }

    /**
     * Sends payStyleBean to the same view method as onGetCouponPaymentSuccessfulListener, so a
     * caller can deliver coupon pay styles directly without a round trip through the model.
     */
    @Override
    public void onGetCouponPayMent(PayStyleBean payStyleBean) {
        if (pView != null) {
            pView.onGetCouponPaymentSuccessfulListener(payStyleBean);
        }
    }

    @Override
    public void onGetCouponPaymentSuccessfulListener(PayStyleBean payStyleBean) {
        if (pView != null) {
            pView.onGetCouponPaymentSuccessfulListener(payStyleBean);
        }
    }

    @Override
    public void onGetCouponPaymentErrorfulListener() {
        if (pView != null) {
            pView.onGetCouponPaymentErrorfulListener();
        }
    }

    @Override
    public void onConponPrePay(Activity activity, String orderNo, String goodAmount, String couponCode) {
        pModel.onConponPrePay(activity, orderNo, goodAmount, couponCode, this);
    }

    /**
     * Arguments go through in the same order, with this appended as the listener.
     */
    @Override
    public void Cybersource(Activity activity, String orderId, String payName,String securityCode) {
        pModel.Cybersource(activity, orderId, payName,securityCode, this);

    }

    @Override
    public void onConponPrePaySuccessfulListener(PrePay prePay) {
        if (pView != null) {
            pView.onConponPrePaySuccessfulListener(prePay);
        }
    }

    /**
     * The name changes on the way: the view receives the PayMe data as
     * onConponPayMeSuccessfulListener.
     */
    @Override
    public void onPayMePaySuccessfulListener(PayOrderInfoBean.DataBean payOrderInfoBean) {
        if (pView != null) {
            pView.onConponPayMeSuccessfulListener(payOrderInfoBean);
        }
    }

    /**
     * Per the interface comment, this coupon variant covers both the CN and HK Alipay options,
     * which the plain flow reaches separately through onGetAliPayGlobalCnUser and
     * onAliPayGlobalHkUser.
     */
    @Override
    public void onGetAliPayCoupon(Activity activity, String orderNo) {
        pModel.onGetAliPayCoupon(activity, orderNo, this);
    }

    @Override
    public void onAliPayInternationalCoupon(Activity activity, String orderNo) {
        pModel.onAliPayInternationalCoupon(activity, orderNo, this);
    }

    @Override
    public void onGetAliPayGlobalCnUserCoupon(Activity activity, String orderNo) {
        pModel.onGetAliPayGlobalCnUserCoupon(activity, orderNo, this);
    }

    @Override
    public void onGetWYParamsFromServerCoupon(Activity paymentActivity, String orderId) {
        pModel.onGetWYParamsFromServerCoupon(paymentActivity, orderId, this);
    }

    @Override
    public void onGetPaypalDataCoupon(Activity paymentActivity, String orderId) {
        pModel.onGetPaypalDataCoupon(paymentActivity, orderId, this);
    }

    /**
     * Like the other requests, it returns nothing and leaves the outcome to the listener
     * callbacks.
     */
    @Override
    public void onGetPaymePay(Activity paymentActivity, String orderId) {
        pModel.onGetPaymePay(paymentActivity, orderId, this);
    }
}
