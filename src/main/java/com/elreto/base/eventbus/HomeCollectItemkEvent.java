/*
 * Carries a product id together with a like value held as a String.
 */
package com.elreto.base.eventbus;

/**
 * 喜欢列表
 */

public class HomeCollectItemkEvent {
    public String productId;
    public String likeStr;

    public HomeCollectItemkEvent(String productId,String likeStr) {
        this.productId = productId;
        this.likeStr = likeStr;
    }
}
