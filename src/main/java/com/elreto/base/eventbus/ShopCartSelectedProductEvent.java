/*
 * Carries a long code, a promotion id and a list of ExchangeProductListBean, optionally with a
 * product id; the two constructors differ only in whether productId is set.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.ExchangeProductListBean;

import java.util.ArrayList;

public class ShopCartSelectedProductEvent {
    public long code;
    public int promotionId;
    public String productId;
    public ArrayList<ExchangeProductListBean> exchangeProductList;

    /**
     * Leaves productId null, so anyone reading it after this form must handle null.
     */
    public ShopCartSelectedProductEvent(long code, int promotionId, ArrayList<ExchangeProductListBean> exchangeProductList) {
        this.code = code;
        this.promotionId = promotionId;
        this.exchangeProductList = exchangeProductList;
    }

    /**
     * Full form that also records productId alongside the other three values.
     */
    public ShopCartSelectedProductEvent(long code, int promotionId, String productId,
                                        ArrayList<ExchangeProductListBean> exchangeProductList) {
        this.code = code;
        this.promotionId = promotionId;
        this.productId = productId;
        this.exchangeProductList = exchangeProductList;
    }
}
