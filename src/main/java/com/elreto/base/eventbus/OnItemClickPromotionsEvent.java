/*
 * Carries an Activity and one CPromotions entry from ChangePromotions, both stored by reference as
 * passed in.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.ChangePromotions;

public class OnItemClickPromotionsEvent {

    public ChangePromotions.CPromotions ps;

    public Activity activity;
    public OnItemClickPromotionsEvent(Activity activity,ChangePromotions.CPromotions ps){
        this.activity = activity;
        this.ps = ps;
    }
}
