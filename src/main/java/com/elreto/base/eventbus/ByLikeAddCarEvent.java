/*
 * Carries a product id, an eshop product id and a quantity; the constructor takes productId first,
 * quantity last.
 */
package com.elreto.base.eventbus;

/**
 * 喜欢列表 加购
 */

public class ByLikeAddCarEvent {
    public int quantity;
    public String eshopProductId;
    public String productId;

    public ByLikeAddCarEvent(String productId, String eshopProductId, int quantity) {
        this.productId = productId;
        this.eshopProductId = eshopProductId;
        this.quantity = quantity;
    }
}
