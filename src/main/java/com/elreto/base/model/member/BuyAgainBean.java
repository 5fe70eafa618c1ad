package com.elreto.base.model.member;

/**
 * Reply of order "buy again"; code 0 means the products were put back in the cart.
 */
public class BuyAgainBean {
    private int code;

    public int getCode() {
        return code;
    }
}
