package com.elreto.ui.main.fragment.bean;

/**
 * Tips/Get reply: how many of the member's orders are unpaid, shipped and being delivered.
 */
public class OrderTipsBean {
    public OrderTipsData data;

    public static class OrderTipsData {
        public int order_no_payment;
        public int order_shipped;
        public int order_delivery;
    }
}
