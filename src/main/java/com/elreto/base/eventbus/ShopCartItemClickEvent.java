/*
 * Pairs an Activity with a ProductDetailBody, the same shape as ProductSufficeItemClickEvent, so
 * only the class tells the two apart.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.product.ProductDetailBody;

public class ShopCartItemClickEvent {
    public ProductDetailBody body;
    public Activity activity;
    public ShopCartItemClickEvent(Activity activity,ProductDetailBody body) {
        this.body = body;
        this.activity = activity;
    }
}
