/*
 * Models one page of the member's coupons: the outer data holds the total page count beside the
 * coupon rows. CouponItems is Serializable, so a whole row can be handed on through Java
 * serialization.
 */
package com.elreto.base.model.member;

import java.io.Serializable;
import java.util.List;

/**
 * The member's coupons (Preferential/GetListV7), paged.
 */
public class CouponV5Bean {
    public CouponV5Data data;

    public static class CouponV5Data {
        public int totalPages;
        public List<CouponItems> data;
    }

    public static class CouponItems implements Serializable {
        public String barcode;
        public String title;
        public String type;
        public String currency;
        /**
         * Offer value, currency and the start and end dates all stay plain strings; nothing here
         * parses them.
         */
        public String offerValue;
        public String conditionsOfUse;
        public String startDate;
        public String endDate;
        public String remark;
        public String imageurl;
        public String giftGiveUrl;
        public int isAvailable;
        public int hasPos;
    }
}
