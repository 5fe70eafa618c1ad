/*
 * Carries an Activity and one removal-data string, both stored exactly as passed in.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class PostRemovalEvent {

    public String removalData;

    public Activity activity;
    public PostRemovalEvent(Activity activity,String removalData){
        this.activity = activity;
        this.removalData = removalData;
    }
}
