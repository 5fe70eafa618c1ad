/*
 * Models one page of browsing history. The paging fields sit beside a list of dates, and each date
 * holds the product records browsed on that day. Prices and the discount arrive as strings.
 */
package com.elreto.base.model.product;

import java.util.List;

/**
 * Browsing history reply: records grouped by browse date. BrowsingHistoryData flattens it.
 */
public class BrowsingHistoryBean {
    public BrowsingHistoryListData data;

    public static class BrowsingHistoryListData {
        public int pageSize;
        public int currentPage;
        public int totalPages;
        public List<BrowseDataListBean> browsedatalist;
    }

    public static class BrowseDataListBean {
        public String browseDate;
        public List<RecordsListBean> recordslist;
    }

    public static class RecordsListBean {
        /**
         * This id is an int here, while MultipleCollectionSalesModel holds eshopProductId as a
         * String.
         */
        public int eshopProductId;
        public String productName;
        public String imgPath;
        public String grayPrice;
        public String showPrice;
        public String discount;
        public int pType;
        public int click;
    }
}
