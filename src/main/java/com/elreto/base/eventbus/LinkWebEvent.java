/*
 * Carries an Activity, a title and a link string, all stored as passed in with no check on the
 * link.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

/**
 * 打开一个页面
 */

public class LinkWebEvent {
    public Activity cActivity;
    public String title;
    public String link;

    public LinkWebEvent(Activity cActivity, String title, String link) {
        this.cActivity = cActivity;
        this.title = title;
        this.link = link;
    }
}
