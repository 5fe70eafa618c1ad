package com.elreto.ui.main.fragment.bean;

/**
 * Reply of buying or exchanging a coupon: the order made for it. orderStatus 1 means the order
 * still has to be paid.
 */
public class ConversionCouponBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int orderStatus;
        private String orderId;
        private String price;

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPrice() {
            return price;
        }
    }
}
