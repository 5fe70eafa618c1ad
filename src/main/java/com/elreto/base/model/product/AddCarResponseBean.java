package com.elreto.base.model.product;

/**
 * Reply of shopcart/AddV6; code 0 means the product was added.
 */
public class AddCarResponseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
