/*
 * Shops page reply: region names for the tabs, and stores with contact details, hours, distance,
 * coordinates and images.
 */
package com.elreto.ui.main.fragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The shops page: the regions (tabs) and the stores.
 */
public class StoresLocationBean {
    public StoresLocationData data;

    public static class StoresLocationData {
        public List<String> regionList;
        public List<Stores> storeList;
    }

    /**
     * Serializable so a store can be passed whole; its lists must hold serializable
     * implementations.
     */
    public static class Stores implements Serializable {
        public String storeName;
        public String storeAddress;
        public String storePhone;
        public String businessHours;
        public String categoryName;
        public String distance;
        /**
         * Coordinates arrive as strings and must be parsed before numeric use.
         */
        public String latitude;
        public String longitude;
        public List<String> storeImage;
    }
}
