package com.elreto.base.model.setting;

import java.util.List;

/**
 * News messages reply. Each item is copied into a greenDAO News row.
 */
public class NewsBean {
    public NewsData data;

    public static class NewsData {
        public long LastGetTime;
        public List<NewsItems> Messages;
    }

    public static class NewsItems {
        public long Id;
        public String Imageurl;
        public String Title;
        public String Createdate;
        public String contentUrl;
    }
}
