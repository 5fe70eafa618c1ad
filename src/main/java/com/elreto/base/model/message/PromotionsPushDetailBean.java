/*
 * Holds the detail of one promotion push message: title, content, time and detail, all as strings.
 */
package com.elreto.base.model.message;

public class PromotionsPushDetailBean {
    public PromotionsPushDetailData data;

    public static class PromotionsPushDetailData {
        public String title;
        public String content;
        public String time;
        public String detail;
    }
}
