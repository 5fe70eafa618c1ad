/*
 * Builds the request fields for a product promotion query from app and member settings plus either
 * a plain list of product ids or the contents of a shopping cart, and renders them as
 * brace-delimited text through toString. Both constructors fill the same shared fields
 * (commUserId, platform, platformId, language, currency, memberId) from AppInfoUtils, AppAreaUtils
 * and MemberInfoUtilsV5. Only the cart constructor fills options, with one Option per priced
 * product. toString joins products and options into bracketed lists, and Option.toString supplies
 * the text of each option.
 */
package com.elreto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.PackageChildProductBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;

import java.util.ArrayList;

public class ProductPromotionsBean {

    public int commUserId;

    public String platform;

    /**
     * Product ids in the order they were added; in the cart constructor each id is added together
     * with a matching Option, so products and options keep the same length and order.
     */
    public ArrayList<Integer> products;

    public String language;

    public String currency;

    public int memberId;

    /**
     * Stays null when the bean is built from a plain id list, and toString then leaves out the
     * options key.
     */
    public ArrayList<Option> options;

    public int platformId;


    /**
     * Stores the caller's list reference itself, so later changes to that list show up in
     * toString.
     */
    public ProductPromotionsBean(Context activity, ArrayList<Integer> products) {
        AppAreaUtils appAreaUtils = new AppAreaUtils();
        this.products = products;

        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(activity);
        // commUserId falls back to 0 when the app info, its data or its value is missing; a stored
        // 0 takes the same branch with the same result.
        if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.commUserId != 0) {
            this.commUserId = logoBeanV5.data.commUserId;
        } else {
            this.commUserId = 0;
        }
        this.platform = "Android";
        this.platformId = Integer.parseInt("766");
        this.language = appAreaUtils.getLanguage(activity);
        this.currency = appAreaUtils.getCurrencySymbolNoSpace();
        // Integer.parseInt throws NumberFormatException when the member id text is not a plain
        // integer, so construction fails instead of defaulting.
        this.memberId = Integer.parseInt(MemberInfoUtilsV5.getMemberIdForMap(activity));

    }


    public ProductPromotionsBean(Context activity, CommonShopCartData data) {
        AppAreaUtils appAreaUtils = new AppAreaUtils();
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(activity);
        if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.commUserId != 0) {
            this.commUserId = logoBeanV5.data.commUserId;
        } else {
            this.commUserId = 0;
        }
        this.platform = "Android";
        this.language = appAreaUtils.getLanguage(activity);
        this.currency = appAreaUtils.getCurrencySymbolNoSpace();
        this.memberId = Integer.parseInt(MemberInfoUtilsV5.getMemberIdForMap(activity));
        this.platformId = Integer.parseInt("766");
        // The fields have no initializers and are still null at this point, so these checks always
        // create fresh lists here.
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (this.options == null) {
            this.options = new ArrayList<>();
        }
        // Each cart entry is routed by its sales type; data.list must be non-null, and types other
        // than 119 and 102 add nothing to products or options.
        for (int j = 0; j < data.list.size(); j++) {
            CommonShopCartData.CartItem cartItem = data.list.get(j);
            switch (cartItem.shopSales.getsalesType()) {
                // package product: one option per child product
                case 119:
                    // A null or empty child list adds nothing for this cart entry.
                    if (cartItem.shopSales.packageProductDto != null && cartItem.shopSales.packageProductDto.size() > 0)
                        for (int k = 0; k < cartItem.shopSales.packageProductDto.size(); k++) {
                            PackageChildProductBean packageChildProductBean = cartItem.shopSales.packageProductDto.get(k);
                            this.products.add(packageChildProductBean.productId);
                            Option option = new Option();
                            // The child quantity counts per package, so it is scaled by the number
                            // of packages in the cart: 2 per package times 3 packages gives 6.
                            option.quantity = packageChildProductBean.quantity * cartItem.shopSales.getQuantity();
                            option.unitPrice = packageChildProductBean.getUnitPrice();
                            option.parentId = packageChildProductBean.parentId;
                            option.productId = packageChildProductBean.productId;
                            option.selected = cartItem.shopSales.isSelect == 1;
                            // promotionId is always set in this branch, so 0 becomes "0", while
                            // the 102 branch leaves it null for 0; group comes from the cart
                            // entry's assembleKey.
                            option.promotionId = cartItem.shopSales.promotionId + "";
                            option.group = cartItem.shopSales.assembleKey;
                            this.options.add(option);
                        }
                    break;
                case 102:
                    int productId = 0;
                    // An unparsable posChildProductId is logged and left as 0, so the entry is
                    // still added with productId 0; posProductId below is handled the same way for
                    // parentId.
                    try {
                        productId = Integer.parseInt(cartItem.shopSales.posChildProductId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.products.add(productId);
                    Option option = new Option();
                    option.quantity = cartItem.shopSales.getQuantity();
                    option.unitPrice = cartItem.shopSales.numPrice;
                    int parentId = 0;
                    try {
                        parentId = Integer.parseInt(cartItem.shopSales.posProductId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    option.parentId = parentId;
                    option.productId = productId;
                    option.selected = cartItem.shopSales.isSelect == 1;
                    // Leaving promotionId null when it is 0 makes Option.toString drop the
                    // promotionId key for this option.
                    if (cartItem.shopSales.promotionId != 0) {
                        option.promotionId = cartItem.shopSales.promotionId + "";
                    }
                    this.options.add(option);
                    break;
            }
        }
    }


    /**
     * One priced line of the request; as a non-static inner class, each instance is tied to an
     * enclosing ProductPromotionsBean.
     */
    public class Option {
        public int quantity;
        public double unitPrice;
        public int parentId;
        public int productId;
        public boolean selected;
        public String promotionId;
        public String group;

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder("{quantity:" + quantity + ", unitPrice:" + unitPrice + ", parentId:" + parentId + ", productId:" + productId + ", selected:" + selected);
            // promotionId and group appear only when non-empty; group is wrapped in single quotes
            // while promotionId is written bare.
            if (!TextUtils.isEmpty(promotionId)) {
                result.append(", promotionId:").append(promotionId);
            }
            if (!android.text.TextUtils.isEmpty(group)) {
                result.append(", group:'").append(group).append("'");
            }
            result.append("}");
            return result.toString();

        }
    }

    @Override
    public String toString() {
        StringBuilder result1 = new StringBuilder().append("[");
        // Ids are joined by commas without spaces, as in [12,34]; a null or empty list gives [].
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (i == 0) {
                    result1.append(products.get(i));
                } else {
                    result1.append(",");
                    result1.append(products.get(i));
                }
            }
        }
        result1.append("]");
        // The options key appears only when there is at least one option; otherwise the second
        // form ends right after memberId.
        if (options != null && options.size() >= 1) {
            StringBuilder result2 = new StringBuilder().append("[");
            for (int i = 0; i < options.size(); i++) {
                if (i == 0) {
                    result2.append(options.get(i));
                } else {
                    result2.append(",");
                    result2.append(options.get(i));
                }
            }
            result2.append("]");
            return "{" +
                    "commUserId:" + commUserId +
                    ", platformId:" + platformId +
                    ", platform:" + "'" + platform + "'" +
                    ", products:" + result1.toString() +
                    ", language:" + "'" + language + "'" +
                    ", currency:" + "'" + currency + "'" +
                    ", memberId:" + memberId +
                    ", options:" + result2 +
                    "}";
        } else {
            return "{" +
                    "commUserId:" + commUserId +
                    ", platformId:" + platformId +
                    ", platform:" + "'" + platform + "'" +
                    ", products:" + result1.toString() +
                    ", language:" + "'" + language + "'" +
                    ", currency:" + "'" + currency + "'" +
                    ", memberId:" + memberId +
                    "}";
        }
    }
}
