/*
 * Pairs a ShopCartPromotionsItem with an Activity; unlike the other Activity-carrying events here,
 * the constructor takes the item before the activity.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.ShopCartPromotionsItem;

public class ToRedemptionActivityEvent {
    public ShopCartPromotionsItem item;
    public Activity activity;
    public ToRedemptionActivityEvent(ShopCartPromotionsItem item, Activity activity){
        this.item = item;
        this.activity = activity;
    }
}
