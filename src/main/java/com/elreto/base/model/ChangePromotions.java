/*
 * Flattens the first entry of a Promotions response into one ordered list of CPromotions rows. For
 * each promotion the constructor adds a header row and decides whether it is clickable. That
 * depends on the category and, for the single category, on whether assembleQuantity falls within
 * the rule's minimum and maximum. For the gift category it then appends one child row per gift
 * product right after the header. The constructor compares lower-cased categories against the
 * gift, single, sufficereduction and package constants.
 */
package com.elreto.base.model;

import android.text.TextUtils;

import com.elreto.base.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangePromotions implements Serializable {
    /**
     * Header rows and their gift child rows in display order; stays empty when the input has no
     * promotions.
     */
    public ArrayList<CPromotions> promotions = new ArrayList<>();

    public final static String SufficeToExchangeStr = "SufficeToExchange";
    public final static String SufficeToGiftStr = "SufficeToGift";

    public final static String each = "each";
    public final static String all = "all";
    public final static String single = "single";
    public final static String plural = "plural";
    public final static String fixed = "fixed";
    public final static String gift = "gift";
    public final static String optional = "optional";

    // 后台回传的
    public final static String sufficeReduction = "sufficereduction";
    public final static String sufficeToExchange = "sufficetoexchange";
    public final static String sufficeGift = "sufficegift";
    public final static String sufficeToGift = "sufficetogift";
    public final static String packagePromotions = "package";

    /**
     * One row of the flattened list: either a promotion header or, when isChild is true, a gift
     * product under it.
     */
    public class CPromotions implements Serializable {
        public int promotionId;
        public String image;
        public String title;
        public String category;
        public String quantity;
        public int maximumQuantity;
        public int minimumQuantity;
        /**
         * Defaults to true; the constructor clears it only for gift headers and for single headers
         * outside their quantity range.
         */
        public boolean isClick = true;
        public String beginTime;
        public String endTime;
        public String pricingMode;
        public String fixedPrice;
        public ArrayList<ExchangeProductListBean> productList;
        public String parentId;
        public String productId;
        public String name;
        public boolean isChild;
        public String discount;
        public String givingType;
        public int optionalQuantity;
        public boolean exchange;

        /**
         * Maps the lower-cased category through CommonUtils; a null category throws
         * NullPointerException.
         */
        public String getCategoryStr() {
            return new CommonUtils().getCategoryStr(category.toLowerCase());
        }
    }

    /**
     * Only the first list entry is read and later entries are ignored; a null or empty input
     * leaves promotions empty instead of throwing.
     */
    public ChangePromotions(Promotions data,int assembleQuantity){
        if (data != null && data.list != null && data.list.size() > 0
                && data.list.get(0) != null&& data.list.get(0).promotions != null && data.list.get(0).promotions.size() > 0){
            List<Promotions.PromotionsBean> promotionsBeans = data.list.get(0).promotions;
            for (int i = 0;i < promotionsBeans.size(); i++){
                CPromotions cPromotions = new CPromotions();
                cPromotions.promotionId = promotionsBeans.get(i).promotionId;
                cPromotions.title = promotionsBeans.get(i).title;
                cPromotions.category = promotionsBeans.get(i).category;
                // A null category on any bean would throw NullPointerException here, since the
                // guard above only checks the lists.
                if (TextUtils.equals(promotionsBeans.get(i).category.toLowerCase(),gift)){
                    cPromotions.isClick = false;
                }
                // Single-category rule: with both bounds positive, the quantity must lie in [min,
                // max]; for example, min 2 and max 5 make assembleQuantity 1 unclickable and 3
                // clickable. A bound of 0 or less counts as absent, and with neither bound isClick
                // stays true.
                if (TextUtils.equals(promotionsBeans.get(i).category.toLowerCase(),single) && promotionsBeans.get(i).rule != null){
                    if (promotionsBeans.get(i).rule.minimumQuantity > 0){
                        if (promotionsBeans.get(i).rule.maximumQuantity > 0){
                            cPromotions.isClick = assembleQuantity >= promotionsBeans.get(i).rule.minimumQuantity && assembleQuantity <= promotionsBeans.get(i).rule.maximumQuantity;
                        }else {
                            cPromotions.isClick = assembleQuantity >= promotionsBeans.get(i).rule.minimumQuantity;
                        }
                    }else if (promotionsBeans.get(i).rule.maximumQuantity > 0){
                        // Only a maximum is set: for example, max 5 disables the row from quantity
                        // 6 upward.
                        cPromotions.isClick = assembleQuantity <= promotionsBeans.get(i).rule.maximumQuantity;
                    }
                }
                // The header is added before its gift children, so they follow it directly in the
                // list.
                promotions.add(cPromotions);

                // Maps the category to a local code; only code 0 is acted on below, and unknown
                // categories keep -1.
                int category = -1;
                switch (promotionsBeans.get(i).category.toLowerCase()){
                    case gift:// 单品满赠
                        category = 0;
                        break;
                    case single:// 数量折扣
                        category = 1;
                        break;
                    case sufficeReduction:// 单品满减
                        category = 2;
                        break;
                    case packagePromotions:// 套装
                        category = 3;
                        break;
                }

                // 赠品
                if (category == 0 && promotionsBeans.get(i).rule != null
                        && promotionsBeans.get(i).rule.giftProductList != null
                        && promotionsBeans.get(i).rule.giftProductList.size() > 0){
                    // Each gift product becomes a child row copying the promotion id, title and
                    // category plus the rule's givingType and optional quantity, so a gift
                    // promotion with three products yields four rows in total.
                    List<ExchangeProductListBean> proList = promotionsBeans.get(i).rule.giftProductList;
                    for (int j = 0;j < proList.size(); j++){
                        CPromotions sub = new CPromotions();
                        sub.promotionId = promotionsBeans.get(i).promotionId;
                        sub.title = promotionsBeans.get(i).title;
                        sub.category = promotionsBeans.get(i).category;
                        // isClick is not touched, so child rows stay true while their gift header
                        // was set to false.
                        sub.isChild = true;
                        sub.givingType = promotionsBeans.get(i).rule.givingType;
                        sub.optionalQuantity = promotionsBeans.get(i).rule.getOptionalQuantity();
                        sub.parentId = proList.get(j).parentId;
                        sub.productId = proList.get(j).productId;
                        sub.name = proList.get(j).name;
                        sub.image = proList.get(j).image;
                        sub.quantity = proList.get(j).quantity;
                        promotions.add(sub);
                    }
                }
            }
        }
    }
}
