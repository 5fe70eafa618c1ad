/*
 * Carries a quantity for a list position along with an Activity; the constructor order is
 * activity, position, then quantity.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class ShopCartItemNumEvent {
    public int quantity;
    public Activity activity;
    public int position;

    public ShopCartItemNumEvent(Activity activity,int position,int quantity) {
        this.activity = activity;
        this.position = position;
        this.quantity = quantity;
    }
}
