/*
 * Holds one page of the suit list. It has the paging counters totalPages and currentPage plus an
 * ArrayList of suit summaries, each with id, name, image and two price strings.
 */
package com.elreto.base.model;

import java.util.ArrayList;

public class SuitPageListBean {
    public SuitPageListData data;

    public static class SuitPageListData {
        public int totalPages;
        public int currentPage;
        public ArrayList<PackageProductDataBean> productListData;
    }

    public static class PackageProductDataBean {
        public String id;
        public String suitName;
        public String imagePath;
        public String showPrice;
        public String grayPrice;
    }
}
