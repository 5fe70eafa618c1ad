/*
 * Holds one news message's detail under data, with every field a plain String, the release time
 * included.
 */
package com.elreto.base.model;

public class MessageNewsIdDetailBean {
    public NewsIdDetailData data;

    public static class NewsIdDetailData {
        public String categoryName;
        public String title;
        public String content;
        public String summary;
        public String releaseTime;
    }
}
