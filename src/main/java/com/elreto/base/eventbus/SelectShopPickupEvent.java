/*
 * Carries one shop id string, assigned by its sole constructor.
 */
package com.elreto.base.eventbus;

public class SelectShopPickupEvent {
    public String shopId;
    public SelectShopPickupEvent(String shopId){
        this.shopId = shopId;
    }
}
