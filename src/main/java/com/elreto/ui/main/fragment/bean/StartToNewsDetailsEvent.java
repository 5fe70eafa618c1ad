package com.elreto.ui.main.fragment.bean;

import android.app.Activity;

/**
 * Asks the news fragment in activity to open the detail page of itemBean.
 */
public class StartToNewsDetailsEvent {
    public Activity activity;
    public NewsResponseBean.NewsItemBean itemBean;

    public StartToNewsDetailsEvent(Activity activity, NewsResponseBean.NewsItemBean itemBean) {
        this.activity = activity;
        this.itemBean = itemBean;
    }
}
