/*
 * Nests a promotion reply three levels deep: list, then each entry's promotions, then each
 * promotion's rule. Every class here implements Serializable. The two getters derive display
 * values: the category label and the gift count a user may pick.
 */
package com.elreto.base.model;

import com.elreto.base.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Promotions of one product (promotion/promotion/products). Only list.get(0) is read.
 */
public class Promotions implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public List<PromotionsBean> promotions;
    }

    public static class PromotionsBean implements Serializable {
        public int promotionId;
        public String title;
        public String category;
        public Rule rule;

        public String getCategoryStr() {
            // Throws if category is null, like ChangePromotions.CPromotions.getCategoryStr.
            return new CommonUtils().getCategoryStr(category.toLowerCase());
        }
    }

    public static class Rule implements Serializable {
        public int minimumQuantity;
        public int maximumQuantity;
        public String optionalQuantity;
        public String givingType;
        public Exchange exchange;
        public ArrayList<ExchangeProductListBean> productList;
        public ArrayList<ExchangeProductListBean> giftProductList;

        /**
         * An unparsable count gives 0. The count is capped at the gift list size, as in
         * Exchange.getOptionalQuantity.
         */
        public int getOptionalQuantity() {
            int optionalQuantityInt = 0;
            try {
                optionalQuantityInt = Integer.parseInt(optionalQuantity);
            } catch (Exception e) {
                // A parse error is only printed, and the count stays 0.
                e.printStackTrace();
            }
            // For example, optionalQuantity "5" with 3 gift products returns 3, and "2" returns 2.
            // Null or non-numeric text returns 0. A negative number or a null gift list is
            // returned uncapped.
            if (giftProductList != null && optionalQuantityInt > giftProductList.size()) {
                return giftProductList.size();
            }
            return optionalQuantityInt;
        }
    }
}
