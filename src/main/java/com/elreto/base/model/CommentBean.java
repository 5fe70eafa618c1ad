/*
 * Holds the fields of one comment submission, including client and member details passed in by the
 * caller. Every argument is stored directly, except that empty image and video lists are left null
 * instead of being kept.
 */
package com.elreto.base.model;

import android.text.TextUtils;

import java.util.List;

public class CommentBean {
    public String appVersion;
    public String platform;
    public String sysVersion;
    public String siteId;
    public String key;
    public String memberId;
    public String langflag;
    public String currencyflag;
    public String orderId;
    public String posChildProductId;
    public String score;
    public String content;
    public List<String> imageList;
    public List<String> videoList;

    public CommentBean(String appVersion, String platform, String sysVersion, String siteId,
                       String key, String memberId, String langflag, String currencyflag,
                       String score, String orderId, String posChildProductId, String content,
                       List<String> imageList, List<String> videoList) {
        this.appVersion = appVersion;
        this.platform = platform;
        this.sysVersion = sysVersion;
        this.siteId = siteId;
        this.key = key;
        this.memberId = memberId;
        this.langflag = langflag;
        this.currencyflag = currencyflag;
        this.score = score;
        this.orderId = orderId;
        this.posChildProductId = posChildProductId;
        this.content = content;

        if (!TextUtils.isEmpty(content)){
            this.content = content;
        }

        // An empty list is stored as null rather than as an empty list, so consumers must
        // null-check imageList.
        if (imageList != null && imageList.size() > 0){
            this.imageList = imageList;
        }

        // The same rule applies to videos: no items means the field stays null.
        if (videoList != null && videoList.size() > 0){
            this.videoList = videoList;
        }
    }
}
