package com.elreto.base.model.pay;

/**
 * Legacy envelope reply of pay/GetWeChatPayStr: the WeChat pay request fields.
 */
public class WxPayConstantsBean {
    public int status;
    public String msg;
    public WxPayData data;

    public static class WxPayData {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String wxpay_package;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
