package com.elreto.base.model.member;

/**
 * Reply of giving a coupon away: the link to share.
 */
public class DonationCouponBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
