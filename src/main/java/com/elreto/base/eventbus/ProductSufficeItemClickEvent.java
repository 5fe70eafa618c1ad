/*
 * Bundles an Activity with a ProductDetailBody so both travel together in one object; the
 * constructor takes the activity first.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.product.ProductDetailBody;

public class ProductSufficeItemClickEvent {
    public ProductDetailBody body;
    public Activity activity;

    public ProductSufficeItemClickEvent(Activity activity,ProductDetailBody body) {
        this.body = body;
        this.activity = activity;
    }
}
