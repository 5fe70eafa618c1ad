package com.elreto.ui.pay.bean;

/**
 * A PayMe payment still to be checked, kept in the "orderList" preference.
 */
public class SaveOrderInfoBean {
    private String orderId;
    private String paymentRequestId;

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentRequestId() {
        return paymentRequestId;
    }
}
