package com.elreto.ui.member.bean;

/**
 * Reply of uploading a bank transfer receipt for an order; code 0 means accepted.
 */
public class ReceIptPayBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
