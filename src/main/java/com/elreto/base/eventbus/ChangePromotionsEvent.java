/*
 * Carries an Activity plus optional promotion details: item id, category, product id and promotion
 * id.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

//切换促销活动
public class ChangePromotionsEvent {

    public Activity activity;
    public String category;
    public int itemId;
    public String productId;
    public int promotionId;

    /**
     * Short form: itemId and promotionId stay 0, and category and productId stay null.
     */
    public ChangePromotionsEvent(Activity activity) {
        this.activity = activity;
    }

    public ChangePromotionsEvent(Activity activity, int itemId, String category, String productId, int promotionId) {
        this.activity = activity;
        this.category = category;
        this.itemId = itemId;
        this.productId = productId;
        this.promotionId = promotionId;
    }
}
