/*
 * Wraps one Activity reference, stored as passed in, for the receiver.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class DeleteAllInvalidProductsEvent {
    public Activity activity;
    public DeleteAllInvalidProductsEvent(Activity activity){
        this.activity=activity;
    }
}
