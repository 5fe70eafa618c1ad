/*
 * Wraps one Activity reference, stored as passed in, for receivers.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

//再次购买
public class BuyAgainEvent {

    public Activity activity;

    public BuyAgainEvent(Activity activity) {
        this.activity = activity;
    }
}
