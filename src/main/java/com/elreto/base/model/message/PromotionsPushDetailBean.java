package com.elreto.base.model.message;

public class PromotionsPushDetailBean {
    public int code;
    public String message;
    public PromotionsPushDetailData data;

    public static class PromotionsPushDetailData {
        public String title;
        public String content;
        public String time;
        public String detail;
    }
}
