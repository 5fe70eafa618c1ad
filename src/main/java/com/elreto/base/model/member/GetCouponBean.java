package com.elreto.base.model.member;

import java.io.Serializable;
import java.util.List;

/**
 * The coupon center: coupons the member can take or buy, paged.
 */
public class GetCouponBean {
    public GetCouponData data;

    public static class GetCouponData {
        public int totalPages;
        public List<ItemsBean> items;
    }

    /**
     * showStatus: 0 not started, 1 free, 2 for points, 3 for money (and points).
     */
    public static class ItemsBean implements Serializable {
        public String id;
        public String name;
        public String image;
        public String preferentialType;
        public String preferential;
        public String usageRules;
        public int percentage;
        public int showStatus;
        public int integral;
        public double price;
        public int maxCount;
    }
}
