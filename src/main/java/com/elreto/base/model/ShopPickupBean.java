package com.elreto.base.model;

import java.util.List;

/**
 * The shops where an order can be picked up.
 */
public class ShopPickupBean {
    public ShopPickupData data;

    public static class ShopPickupData {
        public List<ShopBean> list;
    }

    public static class ShopBean {
        public String id;
        public String warehouseName;
        public String warehouseAddress;
        public String mobile;
        public String businessHours;
    }
}
