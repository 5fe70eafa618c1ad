package com.elreto.ui.pay;

import java.util.List;

/**
 * The merchant data of a PayMe payment request: order id, description and cart lines.
 */
public class ShopListBean {
    private String orderId;
    private String orderDescription;
    private List<ShopInfoBean> shoppingCart;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public void setShoppingCart(List<ShopInfoBean> shoppingCart) {
        this.shoppingCart = shoppingCart;
    }
}
