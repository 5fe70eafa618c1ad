/*
 * Carries a total price and an offer text, both kept as strings, so no numeric parsing happens
 * here.
 */
package com.elreto.base.eventbus;

public class ShopCartTotalPriceEvent {
    public String totalPrice;
    public String offerStr;

    public ShopCartTotalPriceEvent(String totalPrice,String offerStr) {
        this.totalPrice = totalPrice;
        this.offerStr = offerStr;
    }
}
