/*
 * Carries an Activity, two product ids, an image URL and a list position for a click.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

public class ClickEvent {

    public String imgUrl;
    public String eshopProductId;
    public String posProductId;
    public Activity activity;

    public int position;

    /**
     * posProductId comes before eshopProductId; both are Strings, so a swapped call still
     * compiles.
     */
    public ClickEvent(Activity activity, String posProductId, String eshopProductId, String imgUrl, int position) {
        this.activity = activity;
        this.posProductId = posProductId;
        this.eshopProductId = eshopProductId;
        this.imgUrl = imgUrl;
        this.position = position;
    }
}
