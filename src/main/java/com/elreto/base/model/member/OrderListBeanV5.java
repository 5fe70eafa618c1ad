/*
 * Holds one page of an order-list response. OrderListData gives the total count, the current page
 * and the page total next to the orders on this page. Each Order carries its status, its money and
 * the sub-orders that hold its products.
 */
package com.elreto.base.model.member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBeanV5 implements Serializable {
    /**
     * The code is a String here, while the detail beans use an int.
     */
    public String code;
    public String message;
    public String reason;
    public OrderListData data;

    public class OrderListData  implements Serializable{
        public int count;
        public int currentPage;
        public int totalPages;
        public ArrayList<Order> orderList;
    }

    public class Order  implements Serializable{
        public String orderId;
        public String orderNo;
        public String orderStatus;
        public String productSum;
        public String orderMoney;
        public String orderFrom;
        public String payNo;
        public List<SubOrder> subOrderList;

        public int orderStatusCode;
        public int canPay;
        public int hasBuyAgain;
        public int cancelOrder;
        public int enableComments;
    }
}
