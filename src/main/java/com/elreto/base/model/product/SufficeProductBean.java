/*
 * Holds a paged product result with a success flag and error text, and formats each product's sale
 * and list prices for display through NumberUtils. result and its data list start non-null, so an
 * instance with no content still has an empty list.
 */
package com.elreto.base.model.product;

import com.elreto.base.util.number.NumberUtils;

import java.util.ArrayList;

public class SufficeProductBean {
    public boolean success;
    public ResultBean result = new ResultBean();
    public boolean unAuthorizedRequest;
    public String error;

    public class ResultBean {
        public int pageSize;//": 20,
        public int pageIndex;//": 2,
        public int totalItems;//": 54,
        public int totalPages;//": 3,
        public ArrayList<DataBean> data = new ArrayList<>();
    }

    public class DataBean {
        public String attribute;//1:2:10,2:6:15","
        public String barcode;//": "",
        public String image;
        public String salesPrice;//": 0.48,
        public String name;//": "SEL白金燕窝","
        public String productNo;//": "1062900028",
        public int productId;//": 31,
        public int eshopProductId;//": 10,
        public String price;//":0.60,
        public int parentId;//": 0

        /**
         * A null or non-numeric salesPrice throws inside parseDouble, the exception is caught, and
         * 0 is formatted instead; for example, "0.48" is formatted from 0.48 and "abc" from 0.
         */
        public String getSalesPrice() {
            double n;
            try {
                n = Double.parseDouble(salesPrice);
            } catch (Exception e) {
                e.printStackTrace();
                n = 0;
            }
            return new NumberUtils().showPriceStr(n);
        }

        /**
         * Uses the same parsing and zero fallback as getSalesPrice, applied to price.
         */
        public String getGrayPrice() {
            double n;
            try {
                n = Double.parseDouble(price);
            } catch (Exception e) {
                e.printStackTrace();
                n = 0;
            }
            return new NumberUtils().showPriceStr(n);
        }
    }
}
