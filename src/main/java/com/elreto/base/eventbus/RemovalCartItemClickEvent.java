/*
 * Carries an Activity, a quantity and an eshopProductId; the constructor order (activity,
 * quantity, id) differs from the field order.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class RemovalCartItemClickEvent {
    public String eshopProductId;
    public int quantity;
    public Activity activity;

    public RemovalCartItemClickEvent(Activity activity,int quantity, String eshopProductId) {
        this.activity = activity;
        this.quantity = quantity;
        this.eshopProductId = eshopProductId;
    }
}
