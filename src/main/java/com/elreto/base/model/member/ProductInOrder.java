/*
 * Holds one product line inside a SubOrder. The constructor sets only the sub-order id, number,
 * freight and surcharge, and leaves the product fields for the caller to fill. getMoneyItemFreight
 * fills an empty freight with "0", and the SUB_ORDER_* values are int tags marked by the
 * source-only SubOrderType annotation.
 */
package com.elreto.base.model.member;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductInOrder implements Serializable{

    public String productName;
    public String grayPrice;
    public String quantity;
    public String productId;
    public int eshopProductId;
    // showPrice = 实际价格
    public String showPrice;
    public String imgPath;
    public String salesPropertys;
    public String productNo;
    public String subOrderNo;
    public String moneyItemFreight;
    public String moneyItemSurcharge;
    public int subOrderId;
    public int setValueType;


    public int enableComments;


    /**
     * Product fields such as productName and showPrice stay null until assigned directly.
     */
    public ProductInOrder(int subOrderId, String subOrderNo,
                          String moneyItemFreight, String moneyItemSurcharge) {
        this.subOrderId = subOrderId;
        this.subOrderNo = subOrderNo;
        this.moneyItemFreight = moneyItemFreight;
        this.moneyItemSurcharge = moneyItemSurcharge;
    }

    public int getSubOrderId() {
        return subOrderId;
    }

    public String getSubOrderNo() {
        if (TextUtils.isEmpty(productName))
            productName = "";
        return subOrderNo;
    }

    /**
     * An empty or null freight is replaced in the field itself with "0", so later direct reads of
     * moneyItemFreight also see "0".
     */
    public String getMoneyItemFreight() {
        if (TextUtils.isEmpty(moneyItemFreight))
            moneyItemFreight = "0";
        return moneyItemFreight;
    }

    public final static int SUB_ORDER_START = 17;
    public final static int SUB_ORDER_MID = 34;
    public final static int SUB_ORDER_END = 51;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubOrderType {

    }

}
