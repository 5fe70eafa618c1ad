/*
 * Carries an Activity, a title and one message list bean for a clicked message item.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.message.MessageDetailBean;

public class MessageItemOnClickEvent {

    public Activity activity;
    public String title;
    public MessageDetailBean.MessageListBean mBean;

    /**
     * The bean argument is stored in the field mBean.
     */
    public MessageItemOnClickEvent(Activity activity, String title, MessageDetailBean.MessageListBean bean) {
        this.activity = activity;
        this.title = title;
        this.mBean = bean;
    }
}
