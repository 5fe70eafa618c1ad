package com.elreto.ui.pay;

/**
 * PayMe reply to creating a payment request: its id and the link to open for paying.
 */
public class OrderInfoBean {
    private String paymentRequestId;
    private String webLink;

    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    public String getWebLink() {
        return webLink;
    }
}
