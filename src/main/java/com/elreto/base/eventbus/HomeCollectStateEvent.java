/*
 * Carries an eshop product id together with a like value held as an int, not a String.
 */
package com.elreto.base.eventbus;

/**
 * 收藏列表
 */

public class HomeCollectStateEvent {
    public String eshopProductId;
    public int likeStr;

    public HomeCollectStateEvent(String eshopProductId,int likeStr) {
        this.likeStr = likeStr;
        this.eshopProductId = eshopProductId;
    }
}
