/*
 * Parse target for the reply that sets up a PayMe payment: an envelope with a status, and a data
 * block holding the client credentials, the amount and currency, the callback addresses and the
 * cart lines. No field has a setter, so values come only from parsing, and a key missing from the
 * reply leaves its field null (0 for the ints).
 */
package com.elreto.ui.pay;

import java.util.List;

/**
 * Legacy envelope reply of pay/GetPayMePayStr: the PayMe client setup and the order to pay.
 * status 100 means success. The secrets arrive encrypted and are decoded by the caller.
 */
public class PayOrderInfoBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String clientID;
        private String clientSecret;
        /**
         * Kept as text, not a boolean, so a reader has to compare the string itself.
         */
        private String isSandBox;
        private String keyID;
        private String signingKey;
        /**
         * The amount is text as sent; any number parsing is left to the reader.
         */
        private String amount;
        private String currencyCode;
        private String appFailCallback;
        private String appSuccessCallback;
        private String notificationUrl;
        /**
         * Null when the reply has no items key.
         */
        private List<ItemsBean> items;

        public String getClientID() {
            return clientID;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public String getIsSandBox() {
            return isSandBox;
        }

        public String getKeyID() {
            return keyID;
        }

        public String getSigningKey() {
            return signingKey;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getAppFailCallback() {
            return appFailCallback;
        }

        public String getAppSuccessCallback() {
            return appSuccessCallback;
        }

        public String getNotificationUrl() {
            return notificationUrl;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One cart line as the server lists it.
         */
        public static class ItemsBean {
            private String name;
            private String sku;
            private String currency;
            private String price;
            /**
             * Quantity arrives as a number, while price, like amount, stays text.
             */
            private int quantity;

            public String getName() {
                return name;
            }

            public String getSku() {
                return sku;
            }

            public String getCurrency() {
                return currency;
            }

            public String getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
