/*
 * Turns paged browsing-history responses, where records are grouped by browse date, into one flat
 * list for display. Each record becomes a BrowseData carrying isFirst and isEnd flags that mark
 * the start and end of its date group. The constructor loads the first page; addMore appends later
 * pages and, when a new page continues the date group that ended the list, joins the two so the
 * group is not split. Paging fields are overwritten with the latest page's values each time.
 */
package com.elreto.base.model.product;

import android.text.TextUtils;

import com.elreto.base.util.date.DateUtilsV2;

import java.util.ArrayList;

public class BrowsingHistoryData {
    public int pageSize;
    public int currentPage;
    public int totalPages;
    public ArrayList<BrowseData> browseList = new ArrayList<>();

    public BrowsingHistoryData(BrowsingHistoryBean bean) {
        if (bean != null && bean.data != null) {
            this.pageSize = bean.data.pageSize;
            this.currentPage = bean.data.currentPage;
            this.totalPages = bean.data.totalPages;
            if (bean.data.browsedatalist != null && bean.data.browsedatalist.size() > 0) {
                for (int i = 0; i < bean.data.browsedatalist.size(); i++) {
                    BrowsingHistoryBean.BrowseDataListBean browseDataListBean = bean.data.browsedatalist.get(i);
                    // Groups with a null or empty record list add nothing, so no entry is flagged
                    // for them.
                    if (browseDataListBean.recordslist != null && browseDataListBean.recordslist.size() > 0) {
                        int size = browseDataListBean.recordslist.size();
                        for (int i1 = 0; i1 < size; i1++) {
                            // Within a group of size records, index 0 gets isFirst and index
                            // size-1 gets isEnd; a one-record group gets both.
                            browseList.add(new BrowseData(browseDataListBean.browseDate, i1 == 0, i1 == size - 1, browseDataListBean.recordslist.get(i1)));
                        }
                    }
                }
            }
        }
    }

    public void addMore(BrowsingHistoryBean bean) {
        if (bean != null && bean.data != null) {
            this.pageSize = bean.data.pageSize;
            this.currentPage = bean.data.currentPage;
            this.totalPages = bean.data.totalPages;
            if (bean.data.browsedatalist != null && bean.data.browsedatalist.size() > 0) {
                for (int i = 0; i < bean.data.browsedatalist.size(); i++) {
                    BrowsingHistoryBean.BrowseDataListBean browseDataListBean = bean.data.browsedatalist.get(i);
                    if (browseDataListBean.recordslist != null && browseDataListBean.recordslist.size() > 0) {
                        // Only the page's first group (i == 0) is checked for continuation, and
                        // matching uses the relative date label from DateUtilsV2, not the raw date
                        // string, so two raw dates that map to the same label are joined.
                        int size = browseDataListBean.recordslist.size();
                        // 第一组的时候，判断最后一组列表是否跟新请求的列表的一组是同一个日期
                        if (i == 0 && !browseList.isEmpty() && TextUtils.equals(browseList.get(browseList.size() - 1).browseDateStr
                                , new DateUtilsV2().getRelativeDate2(browseDataListBean.browseDate))) {
                            // 去掉最后一项的底部分割线
                            browseList.get(browseList.size() - 1).isEnd = false;
                            // Example: the list ends with two records of one date and the new page
                            // starts with three records under the same label; the old last record
                            // loses isEnd, all three new records get isFirst false, and only the
                            // third gets isEnd.
                            for (int i1 = 0; i1 < size; i1++) {
                                browseList.add(new BrowseData(browseDataListBean.browseDate, false, i1 == size - 1, browseDataListBean.recordslist.get(i1)));
                            }
                        } else {
                            for (int i1 = 0; i1 < size; i1++) {
                                browseList.add(new BrowseData(browseDataListBean.browseDate, i1 == 0, i1 == size - 1, browseDataListBean.recordslist.get(i1)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One display row, holding the raw browse date, its relative label and the product fields
     * copied from one record.
     */
    public class BrowseData {
        private String browseDate;
        public String browseDateStr;
        public String newbrowseDateStr;

        public boolean isFirst;// 是否是组中的第一项
        public boolean isEnd;// 是否是组中的最后一项

        public int eshopProductId;
        public String productName;
        public String imgPath;
        public String discount;
        public String showPrice;
        public String grayPrice;
        public int pType;
        public int click;

        public boolean isCheck;

        public BrowseData(String browseDate, boolean isFirst, boolean isEnd, BrowsingHistoryBean.RecordsListBean recordslist) {
            this.browseDate = browseDate;
            // browseDateStr is the label that addMore compares; newbrowseDateStr keeps the raw
            // date as received.
            this.browseDateStr = new DateUtilsV2().getRelativeDate2(browseDate);
            this.newbrowseDateStr = browseDate;
            this.isFirst = isFirst;
            this.isEnd = isEnd;
            this.eshopProductId = recordslist.eshopProductId;
            this.productName = recordslist.productName;
            this.imgPath = recordslist.imgPath;
            this.grayPrice = recordslist.grayPrice;
            this.showPrice = recordslist.showPrice;
            this.discount = recordslist.discount;
            this.pType = recordslist.pType;
            this.click = recordslist.click;
        }
    }
}
