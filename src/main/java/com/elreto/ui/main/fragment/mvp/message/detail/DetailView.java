/*
 * Receives detail pages or load failures, each flagged by whether page 1 was requested, plus
 * deletion success.
 */
package com.elreto.ui.main.fragment.mvp.message.detail;

import com.elreto.base.model.message.MessageDetailBean;

public interface DetailView {
    void onGetMessageDetail(boolean isFirst, MessageDetailBean messageDetailBean);
    void onGetMessageDetailError(boolean isFirst);
    void onDeleteMessageListener();
}
