package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

/**
 * Loads the product detail, properties and child products of one bundle item.
 */
public interface CouponCombinationSelcetPropertyModel {

    void onGetProductData(Activity activity, String eshopProductId, OnCouponCombinationSelcetPropertyModelListener listener);
}
