/*
 * One page of news: the page count and the page's items, each with its category and labels. Items
 * and labels are Serializable, so an item can be passed as a whole object.
 */
package com.elreto.ui.main.fragment.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of news items.
 */
public class NewsResponseBean {
    public NewsResponseData data;

    /**
     * An empty result: data with an empty list and no pages.
     */
    public NewsResponseBean() {
        data = new NewsResponseData();
        // Readers of data.list need no null check on an unfilled reply; pageTotal stays 0.
        data.list = new ArrayList<>();
    }

    public static class NewsResponseData {
        public int pageTotal;
        public List<NewsItemBean> list;
    }

    public static class NewsItemBean implements Serializable {
        public String id;
        public String title;
        public String image;
        public String summary;
        public String content;
        public String releaseTime;
        public String categoryName;
        public List<LabelBean> labelList;
    }

    /**
     * Needed because labelList sits in a Serializable item; an item with labels would otherwise
     * fail to serialize.
     */
    public static class LabelBean implements Serializable {
        public String labelName;
    }
}
