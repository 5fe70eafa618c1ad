/*
 * Holds one page of product reviews: the paging counts, per-kind totals for all, image and video
 * reviews, and the review items. Each item carries text, a score, product names, times, a property
 * string and media lists.
 */
package com.elreto.base.model.product;

import java.io.Serializable;
import java.util.List;

public class EvaluationBean implements Serializable {

    /**
     * code : 0
     * message :
     * reason :
     */

    public int code;
    public String message;
    /**
     * Typed as Object rather than String, so callers must check its runtime type before treating
     * it as text.
     */
    public Object reason;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * currentPage : 1
         * totalPages : 2
         * totalCount : 13
         * evaluationInfo : {"videoCount":0,"imageCount":0,"allCount":13}
         */

        public int currentPage;
        public int totalPages;
        public int totalCount;
        public EvaluationInfoBean evaluationInfo;
        public List<ItemsBean> items;

        public static class EvaluationInfoBean implements Serializable {
            /**
             * videoCount : 0
             * imageCount : 0
             * allCount : 13
             */

            public int videoCount;
            public int imageCount;
            public int allCount;
        }

        /**
         * evalCount is a String while id and productScore are ints, so numeric use of evalCount
         * needs parsing; memberName is an Object, matching a sample value of null.
         */
        public static class ItemsBean implements Serializable {
            /**
             * evalCount : 1
             * id : 25
             * content : 很好的一个商品，一点都不错
             * memberName : null
             * lastProductName : myb
             * productScore : 3
             * lastCreateTime : 2022-07-14
             * productName : test100
             * createTime : 2022-07-14 14:11:52
             * productProperty : 25:1,26:2
             * videoList : null
             */

            public String evalCount;
            public int id;
            public String content;
            public String memberHeadImg;
            public Object memberName;
            public String lastProductName;
            public int productScore;
            public String lastCreateTime;
            public String productName;
            public String createTime;
            /**
             * Holds comma-separated id:value pairs, as in the sample value 25:1,26:2.
             */
            public String productProperty;
            public List<String> videoList;
            public List<String> imageList;
        }
    }
}
