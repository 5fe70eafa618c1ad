package com.elreto.ui.pay.bean;

/**
 * Common reply with code and message; code 0 means success.
 */
public class UpdateInfoBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
