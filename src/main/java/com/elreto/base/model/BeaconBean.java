/*
 * Plain holder of the beacon list reply. It carries a code and a data wrapper whose beaconList
 * holds Beacon entries, each with every field, ids and coordinates included, kept as a String.
 */
package com.elreto.base.model;

import java.util.List;

/**
 * Beacon/GetBeaconV5 reply. Each Beacon is copied into a greenDAO BeaconData row.
 */
public class BeaconBean {
    public int code;
    public BeaconListData data;

    public static class BeaconListData {
        public List<Beacon> beaconList;
    }

    public static class Beacon {
        public String udid;
        public String major;
        public String minor;
        public String accuracy;
        public String notification;
        public String type;
        public String url;
        public String classId;
        public String eshopProductId;
        public String imgPath;
    }
}
