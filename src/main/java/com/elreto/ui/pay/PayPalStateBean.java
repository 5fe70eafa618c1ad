package com.elreto.ui.pay;

/**
 * Order payment state; orderStatus 5 or more means the order is paid.
 */
public class PayPalStateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
