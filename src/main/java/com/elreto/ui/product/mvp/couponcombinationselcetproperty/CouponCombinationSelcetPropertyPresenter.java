package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

/**
 * Presenter of the bundle item property picker.
 */
public interface CouponCombinationSelcetPropertyPresenter {

    void onGetProductData(Activity activity, String eshopProductId);
}
