/*
 * Plain data holder for a delivery-note reply: code, message, reason, and a data block listing
 * notes, each with its products and their property/value pairs. Prices stay strings while
 * quantities are ints.
 */
package com.elreto.ui.member.bean;

import java.util.List;

public class DeliveNoteBean {

    public String code;
    public String message;
    public String reason;
    public DeliveNoteData data;

    /**
     * These nested types are inner (non-static) classes, so creating one directly needs an
     * enclosing instance.
     */
    public class DeliveNoteData {
        public List<DeliveNote> list;
    }


    public class DeliveNote {
        public String deliveryNoteNo;
        public String deliveryTime;
        public String courierNo;
        public String receiverName;
        public String shipping;
        public String receiverPhone;
        public String harvestAddress;
        public String status;
        public List<Product> products;
    }

    public class Product {
        public String productImg;
        public String productName;
        public String price;
        public int quantity;
        public int deliveryquantity;
        public String totalPrice;
        public List<Property> propertys;
    }

    public class Property {
        public String property;
        public String propertyValue;
    }
}
