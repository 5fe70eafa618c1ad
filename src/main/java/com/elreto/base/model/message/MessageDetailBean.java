/*
 * Holds a paged message-list response with a status code, message and reason, plus one page of
 * message entries; isEmpty lets callers test for no entries in one call.
 */
package com.elreto.base.model.message;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageDetailBean implements Serializable {
    public int code;
    public String message;
    public String reason;
    public DataBean data;

    /**
     * True when data is missing, its list is missing, or the list has zero entries, so callers
     * need no separate null checks before reading messageList.
     */
    public boolean isEmpty() {
        return data == null || data.messageList == null || data.messageList.size() == 0;
    }

    public class DataBean implements Serializable {
        public int pageIndex;
        public int pageTotal;
        public ArrayList<MessageListBean> messageList;
    }

    public class MessageListBean implements Serializable {
        public String messageId;
        public String title;
        public String content;
        public String time;
        public String action;
        public String actionvalue;
        public String image;
    }
}
