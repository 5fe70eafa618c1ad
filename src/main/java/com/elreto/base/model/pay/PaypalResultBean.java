package com.elreto.base.model.pay;

/**
 * The PayPal payment confirmation JSON.
 */
public class PaypalResultBean {
    public Response response;

    public static class Response {
        public String state;
    }
}
