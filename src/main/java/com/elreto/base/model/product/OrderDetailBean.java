package com.elreto.base.model.product;

import java.util.List;

/**
 * Legacy order detail; only its product rows are read.
 */
public class OrderDetailBean {

    public static class OdbProducts {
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
