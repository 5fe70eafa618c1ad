/*
 * Holds the page index, category, label list and search key for a news-list request. The three
 * string getters never return null: a null or empty value comes back as "".
 */
package com.elreto.ui.main.fragment.bean;

import android.text.TextUtils;

/**
 * 配置消息列表的参数类
 */
public class NewsRequestBean {
    private int pageIndex;
    private String categoryId;
    private String lableIdList;
    private String searchKey;

    /**
     * The argument order is category, search key, then label list, which differs from the field
     * order, so swapping the last two sends each value to the wrong getter.
     */
    public NewsRequestBean(int pageIndex, String categoryId, String searchKey, String lableIdList) {
        this.pageIndex = pageIndex;
        this.categoryId = categoryId;
        this.searchKey = searchKey;
        this.lableIdList = lableIdList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getCategoryId() {
        // TextUtils.isEmpty covers both null and "", so a null category yields "".
        if (TextUtils.isEmpty(categoryId)) {
            return "";
        }
        return categoryId;
    }

    public String getSearchKey() {
        if (TextUtils.isEmpty(searchKey)) {
            return "";
        }
        return searchKey;
    }

    public String getLableIdList() {

        if (TextUtils.isEmpty(lableIdList)) {
            return "";
        }
        return lableIdList;
    }
}
