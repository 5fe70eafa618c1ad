/*
 * Holds the submit-order response: whether the order succeeded and can be paid, its amount, ids
 * and pay number, and two verification flags exposed as text.
 */
package com.elreto.base.model.member;

public class SubmitOrderV5Bean {
    public String code;
    public String message;
    public String reason;
    public SubmitOrderData data;

    public class SubmitOrderData {
        public int isSuccess;
        public int canPay;
        public String orderMoney;
        public String siteUrl;
        public String orderId;
        public String orderNo;
        public String payNo;

        private int smsVerifyRequired;
        private int emailVerifyRequired;

        /**
         * Returns "1" only when the flag is exactly 1; 0 or any other value gives null, so callers
         * test for null rather than for "0".
         */
        public String getEmailVerifyRequired() {
            return emailVerifyRequired ==1?"1":null;
        }

        /**
         * Same mapping for the SMS flag: 1 gives "1" and anything else gives null.
         */
        public String getSmsVerifyRequired() {
            return smsVerifyRequired ==1?"1":null;
        }
    }
}
