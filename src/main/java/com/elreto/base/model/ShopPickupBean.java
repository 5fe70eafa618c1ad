package com.elreto.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * The shops where an order can be picked up.
 */
public class ShopPickupBean implements Serializable {
    public int code;
    public String message;
    public ShopPickupData data;

    public static class ShopPickupData implements Serializable {
        public List<ShopBean> list;
    }

    public static class ShopBean implements Serializable {
        public String id;
        public String warehouseName;
        public String warehouseAddress;
        public String mobile;
        public String businessHours;
    }
}
