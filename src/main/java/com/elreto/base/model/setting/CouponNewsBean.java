/*
 * Holds a batch of coupon messages under data.Messages beside a numeric LastGetTime. Every message
 * field, ids and dates included, is a String.
 */
package com.elreto.base.model.setting;

import java.util.List;

/**
 * pushinfo/GetPreferentialMessages reply. Each message is copied into a greenDAO CouponNews row.
 */
public class CouponNewsBean {
    public CouponNewsData data;

    public static class CouponNewsData {
        /**
         * A long here, while LanguageBean keeps its LastGetTime as a String.
         */
        public long LastGetTime;
        public List<CouponNewsMessages> Messages;
    }

    public static class CouponNewsMessages {
        public String Id;
        public String SiteId;
        public String MemberId;
        public String IsAll;
        public String Type;
        public String PreferentialNo;
        public String Message;
        public String CreateDate;
    }
}
