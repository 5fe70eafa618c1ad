package com.elreto.base.model.pay;

/**
 * The amount to pay for an order.
 */
public class PrePay {
    public PrePayData data;

    public static class PrePayData {
        public String totalPriceStr;
    }
}
