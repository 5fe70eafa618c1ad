/*
 * Models promotion results for a shopping cart: a list of promotions, each with a result that
 * holds priced products, gift lists and exchange lists, plus an excepts list of cart lines with
 * their other promotions. Every class declared here implements Serializable. The helper methods
 * derive display values: line totals and unit prices by pricing mode, and how many gifts may be
 * chosen.
 */
package com.elreto.base.model;

import com.elreto.base.util.number.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartPromotions implements Serializable{

    public String serverTime;
    public String duration;
    public ArrayList<ListBean> list;
    public ArrayList<Excepts> excepts;

    public class Excepts implements Serializable{

        public String group;
        public String identity;
        public int invalidPromotionId;
        public ArrayList<OtherPromotionsBean> otherPromotions;
        public String productId;
        public int promotionId;
        public int quantity;
        public boolean selected;
        public double unitPrice;
        public int parentId;


    }

    public class ListBean implements Serializable{

        public boolean allowCoupon;
        public boolean freeShipping;
        public ArrayList<String> guidingParams;
        public ResultBean result;
        public String endTime;
        public String guiding;
        public String category;
        public String group;
        public String title;
        public int promotionId;
        /**
         * True whenever the exchange product list exists, even when it is empty, unlike hasGifts,
         * which also needs at least one entry.
         */
        public boolean hasExchange(){
            return result!=null&&result.exchange!=null&&result.exchange.exchangeProductList!=null;
        }
    }

    public class ResultBean implements Serializable{

        public double discount;
        public String mode;
        public boolean match;
        public int packetQty;
        public double packetUnitPrice;
        public Exchange exchange;
        public String pricing;
        public ArrayList<ProductsBean> products;

        public ArrayList<ExchangeProductListBean> exchangeProductList;
        public int optionalQuantity;
        public double points;
        public int exchangePoints;
        public String exchangeAmount;
        public String minimumQuantity;
        public String maximumQuantity;
        public ArrayList<ExchangeProductListBean> giftProductList;
        public String givingType;
    }

    public class ProductsBean implements Serializable{
        private double discount;
        public String barcode;
        public String attribute;
        public String name;

        public String productId;
        public String productNo;
        public String image;
        public int points;
        public int quantity;
        private double unitPrice;
        private double totalDiscount;

        public int parentId;




        public boolean hasGifts() {
            return gifts != null && gifts.giftProductList != null && gifts.giftProductList.size() > 0;
        }

        public ArrayList<OtherPromotionsBean> otherPromotions;

        public Gift gifts;
        public boolean selected;

        /**
         * pricing must be non-null because it is lower-cased first. For "single" the discount is
         * taken off the line total once: unit price 10, quantity 3 and discount 5 give 25;
         * "plural" or any other text ignores the discount and gives 30.
         */
        public double getTotalPrice(String pricing) {
            switch (pricing.toLowerCase()) {
                case "single":
                    return unitPrice * quantity - discount;
                case "plural":
                default:
                    return unitPrice * quantity;
            }
        }

        /**
         * For "single" the discount is spread over each unit, so 10 - 5/3 gives about 8.33 before
         * NumberUtils formats it; other modes show the plain unit price.
         */
        public String getUnitPriceStr(String pricing) {
            NumberUtils numberUtils = new NumberUtils();
            switch (pricing.toLowerCase()) {
                case "single":
                    return numberUtils.showPriceStr(unitPrice - discount / quantity);
                case "plural":
                default:
                    return numberUtils.showPriceStr(unitPrice);
            }
        }
    }

    public class Gift implements Serializable{
        public ArrayList<ExchangeProductListBean> giftProductList;
        public String optionalQuantity;
        public String givingType;
        /**
         * Caps the parsed optionalQuantity at the number of gifts, so "3" with 2 gifts gives 2.
         * Unparsable text leaves both values at 0 and gives 0; a null list with a positive number
         * also gives 0.
         */
        public int getOptionalQuantity() {
            int optional = 0;
            int size = 0;
            try {
                optional = Integer.parseInt(optionalQuantity);
                size = giftProductList.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return optional <= size ? optional : size;
        }


    }

    public class OtherPromotionsBean implements Serializable{

        public String category;
        public String title;
        public int promotionId;
    }

}
