/*
 * Bundles the values of one gift promotion into a Serializable object. The constructor copies each
 * argument into the field of the same name. The gift list is stored by reference, so later changes
 * to the caller's list show here.
 */
package com.elreto.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A "suffice to gift" promotion of a cart line, passed to the gift picker.
 */
public class SufficeToGiftModel implements Serializable {
    public String mode;
    public String pricing;
    public String givingType;
    /**
     * Kept as an int here, unlike the string optionalQuantity parsed in Promotions.Rule.
     */
    public int optionalQuantity;
    public String exchangeAmount;
    public int exchangePoints;
    public ArrayList<ExchangeProductListBean> giftProductList;

    public SufficeToGiftModel(String mode, String pricing, String givingType, int optionalQuantity,
                              String exchangeAmount, int exchangePoints,
                              ArrayList<ExchangeProductListBean> giftProductList) {
        this.mode = mode;
        this.pricing = pricing;
        this.givingType = givingType;
        this.optionalQuantity = optionalQuantity;
        this.exchangeAmount = exchangeAmount;
        this.exchangePoints = exchangePoints;
        this.giftProductList = giftProductList;
    }
}
