/*
 * Holds the product detail response: name, prices, quantity limits, images, tags, video and links,
 * plus the list of extra removal services that can be added with the product. getProductName is
 * the only member here with logic, turning a missing name into an empty string.
 */
package com.elreto.base.model.product;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean {


    /**
     * code : 0
     * message :
     * reason :
     */

    public int code;
    public String message;
    public String reason;
    public ProductDetailBean.ProductDetailData data;


    public static class ProductDetailData {

        /**
         * productDetailWephUrl : /Product/Details/EN/
         * canBuyZero : 0
         * quantityPurchase : 1
         * removalServiceProducts : [{"commuserId":55635,"salesPrice":"1","productNameEN":"Hessian Pouch","productNameCN":"布套","productNameHK":"布套","id":13,"posProductId":6,"productId":78,"typeId":1,"num":100,"sort":50}]
         * showPrice : ＄1.00
         * quantityMin : 0
         * grayPrice : ＄1.00
         * quantityMax : 1
         * productName : iPhone 12
         * like : 0
         * eshopProductId : 78
         */

        public String detailUrl;
        public String productDetailWebUrl;
        /**
         * canBuyZero, quantityMin and quantityMax are ints, while quantityPurchase and
         * inventoryQuantity are strings, so comparing them needs parsing first.
         */
        public int canBuyZero;
        public String quantityPurchase;
        public List<RemovalServiceProductsBean> removalServiceProducts;
        /**
         * An array, unlike the other collections in this class, which are Lists.
         */
        public String[] imgPathList;
        public String showPrice;
        public int quantityMin;
        public String grayPrice;
        public int quantityMax;
        public String productName;
        public int like;
        public String eshopProductId;
        public String currencyValue;// 货币标志
        public String summary;// 商品描述
        public List<tagBean> tagList;// 标签列表
        public String posProductId;
        public String productTypeID;
        public int isSell;
        public String videoUrl;
        public String inventoryQuantity;
        public String whatsAppLink;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Writes "" back into the field when the name is null or empty, so after the first call
         * productName is never null and later direct reads also see "".
         */
        public String getProductName() {
            if (TextUtils.isEmpty(productName))
                productName = "";
            return productName;
        }

        /**
         * Non-static inner class, unlike RemovalServiceProductsBean, so creating one needs an
         * enclosing ProductDetailData instance.
         */
        public class tagBean {
            public String id;
            public String name;//Arrival of new goods : 新品到货    Awaiting supply : 等待供货
            public String color;
        }

        /**
         * Static and Serializable, so a service entry can be passed on by itself; isSelected is
         * not among the sample keys and is false until it is set.
         */
        public static class RemovalServiceProductsBean implements Serializable{


            /**
             * commuserId : 55635
             * salesPrice : 1
             * productNameEN : Hessian Pouch
             * productNameCN : 布套
             * productNameHK : 布套
             * id : 13
             * posProductId : 6
             * productId : 78
             * typeId : 1
             * num : 100
             * sort : 50
             */
            public boolean isSelected;
            public int commuserId;
            public String salesPrice;
            public String productName;
            public String productNameEN;
            public String productNameCN;
            public String productNameHK;
            public int id;
            public int productId;
            public int typeId;
            public int num;
            public int sort;
        }
    }
}
