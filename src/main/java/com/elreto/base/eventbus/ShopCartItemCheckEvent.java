/*
 * Reports a checked state for a list position, paired with an Activity; position is whatever index
 * the sender supplies, unchecked here.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class ShopCartItemCheckEvent {
    public boolean isChecked;
    public Activity activity;
    public int position;

    public ShopCartItemCheckEvent(Activity activity,int position,boolean isChecked) {
        this.activity = activity;
        this.position = position;
        this.isChecked = isChecked;
    }
}
