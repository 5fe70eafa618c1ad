/*
 * Holds one product row for lists: name, gray and shown prices, discount, image, ids, like and
 * sell flags, tags, and two selection booleans kept alongside the data.
 */
package com.elreto.base.model.product;

import java.util.List;

public class ProductListData{
        public String productName;
        public String grayPrice;
        public String showPrice;
        public String discount;
        public String imgPath;
        public String eshopProductId;
        public int like;
        public String whatsAppLink;
        public String productId;
        public String productNo;
        public int isSuit;
        public int inventory;
        public int isSell;
        //        "tagList": [
//        {
//            "id": "dff93d17-778d-4d14-a6ed-022d79662f32",
//                "name": "等待供货",
//                "color": "#339b31"
//        }
//      ]
        public List<tagListData> tagList;

        public boolean isChoice;// 是否选中
        public boolean isCheck;

        public int getLike() {
                return like;
        }

        public void setLike(int like) {
                this.like = like;
        }

        public boolean isChoice() {
                return isChoice;
        }

        public void setChoice(boolean choice) {
                isChoice = choice;
        }

        /**
         * Sets only the six display fields; the other ids, the ints and tagList keep their
         * defaults. ProductListBeanV5.parse builds rows this way.
         */
        public ProductListData(String eshopProductId, String productName, String imgPath, String discount, String grayPrice, String showPrice) {
                this.eshopProductId = eshopProductId;
                this.productName = productName;
                this.imgPath = imgPath;
                this.discount = discount;
                this.grayPrice = grayPrice;
                this.showPrice = showPrice;
        }

        /**
         * Leaves every field at its default, for code that fills the fields afterwards.
         */
        public ProductListData() {
        }

        /**
         * Non-static inner class, so creating one needs an enclosing ProductListData.
         */
        public class tagListData {
                public String id;
                public String name;
                public String color;
        }
}
