/*
 * Carries an eshop product id and a product id, taken in that constructor order.
 */
package com.elreto.base.eventbus;

/**
 * 加入购物车
 */

public class HomeAddCarItemkEvent {
    public String eshopProductId;
    public String productId;

    public HomeAddCarItemkEvent(String eshopProductId, String productId) {
        this.eshopProductId = eshopProductId;
        this.productId = productId;
    }
}
