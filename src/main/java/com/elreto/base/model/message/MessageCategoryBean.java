/*
 * Holds the message tabs under data.newsList. Each entry has a type id, a type enum string, a
 * display name and its unread message count.
 */
package com.elreto.base.model.message;

import java.util.ArrayList;

/**
 * The message categories (tabs) with their unread counts.
 */
public class MessageCategoryBean {
    public MessageCategoryData data;

    public static class MessageCategoryData {
        public ArrayList<NewsListBean> newsList;
    }

    public static class NewsListBean {
        public String typeId;
        public String typeEnum;
        public String name;
        public int unreadQuantity;
    }
}
