/*
 * Serializable pair of a type string and a product id; PRODUCT_LIST and PRODUCT are the predefined
 * type values.
 */
package com.elreto.base.eventbus;

import java.io.Serializable;

public class MessageEvent implements Serializable {
    public static final String PRODUCT_LIST="PRODUCT_LIST";
    public static final String PRODUCT="PRODUCT";
    public String type;
    public String productId;

    public MessageEvent(String type, String productId) {
        this.type=type;
        this.productId=productId;
    }

    /**
     * Output looks like MessageEvent{type='PRODUCT', productId='7'}; a null field prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "MessageEvent{" +
                "type='" + type + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
