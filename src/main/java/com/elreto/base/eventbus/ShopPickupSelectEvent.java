/*
 * Wraps a single ShopPickupBean.ShopBean in a public field set by the constructor.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.ShopPickupBean;

/**
 * 选择自提点
 */
public class ShopPickupSelectEvent {
    public ShopPickupBean.ShopBean shopBean;
    public ShopPickupSelectEvent(ShopPickupBean.ShopBean shopBean){
        this.shopBean = shopBean;
    }
}
