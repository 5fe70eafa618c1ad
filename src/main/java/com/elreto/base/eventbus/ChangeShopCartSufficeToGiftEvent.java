/*
 * Carries an Activity, a promotion id and a SufficeToGiftModel, all stored as passed in with no
 * checks.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.SufficeToGiftModel;

//满额即赠
public class ChangeShopCartSufficeToGiftEvent {

    public Activity activity;
    public int promotionId;
    public SufficeToGiftModel gift;

    public ChangeShopCartSufficeToGiftEvent(Activity activity, int promotionId, SufficeToGiftModel gift) {
        this.activity=activity;
        this.promotionId = promotionId;
        this.gift = gift;
    }
}
