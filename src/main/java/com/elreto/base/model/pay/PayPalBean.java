package com.elreto.base.model.pay;

import java.util.List;

/**
 * Legacy envelope reply of pay/GetPayPalPayStr: the order and client setup for a PayPal payment.
 * Amounts are decimal strings.
 */
public class PayPalBean {
    public int status;
    public String msg;
    public PayPalData data;

    public static class PayPalData {
        public String isSandBox;
        public String ClientID;
        public String PayPalAccount;
        public String languageOrLocale;
        public String currencyCode;
        public String invoiceNumber;
        public String shortDescription;
        public String amount;
        public String Shipping;
        public String Tax;
        public List<PayPalItem> items;
    }

    public static class PayPalItem {
        public String Name;
        public String Quantity;
        public String Price;
        public String Currency;
        public String Sku;
    }
}
