/*
 * Carries an Activity, a promotion id, a product id and a Gift object from ShopCartPromotions.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.ShopCartPromotions;

//切换赠品
public class ChangeShopCartGiftEvent {

    public Activity activity;
    public int promotionId;
    public ShopCartPromotions.Gift gift;
    public String productId;

    /**
     * Takes productId before gift, so argument order differs from field order; the assignments go
     * by name.
     */
    public ChangeShopCartGiftEvent(Activity activity, int promotionId, String productId, ShopCartPromotions.Gift gift) {
        this.activity=activity;
        this.promotionId = promotionId;
        this.gift = gift;
        this.productId = productId;
    }
}
