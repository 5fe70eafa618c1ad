/*
 * Holds a single order id; both waybill accessors read and write that same orderId field.
 */
package com.elreto.ui.pay.mvp;

public class OrderListBean {
    private String orderId;

    public OrderListBean(String orderId) {
        this.orderId = orderId;
    }

    public String getWaybillNumber() {
        return orderId;
    }

    public void setWaybillNumber(String orderId) {
        this.orderId = orderId;
    }
}
