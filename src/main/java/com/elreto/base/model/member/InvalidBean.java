package com.elreto.base.model.member;

/**
 * Reply of removing invalid products from the order; code 0 with non-null data means done.
 */
public class InvalidBean {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
