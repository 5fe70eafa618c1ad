package com.elreto.ui.member.bean;

import java.util.List;

/**
 * The JSON inside one order message: the order number, its progress steps and products. point
 * holds the step labels and state the zero-based index of the current step.
 */
public class TransactionNewsDesBean {
    public String OrderNo;
    public String[] point;
    public String state;
    public List<TransactionNewsDesProducts> products;

    public static class TransactionNewsDesProducts {
        public String ProductName;
        public String ProductImg;
        public String Price;
        public String Quantity;
        public List<Property> propertys;
    }

    public static class Property {
        public String Property;
        public String PropertyValue;
    }
}
