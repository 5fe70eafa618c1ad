/*
 * Lists the requests the view can make of the presenter; results come back through
 * CarCommoditylView callbacks, not return values.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import android.app.Activity;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

public interface CarCommodityPropertyPresenter {
    /**
     * 獲取產品屬性
     */
    void onGetProperty(boolean isShowPopupWindow, Activity activity, String posProductId);

    /**
     * 獲取所有的，產品子類信息
     */
    void onGetChiLdProducts(boolean isShowPopupWindow, Activity activity, String posProductId);

    /**
     * Only saves image files; no view callback follows.
     */
    void downImage(Activity context, ProductDetailBean productDetailBean);

    /**
     * Opens the property picker, fetching the missing property set or child list first.
     */
    void onShowCarpropertyPopupWindow(Activity activity, String posProductId, String selectPropertyTv, PropertyBean propertyBean, ProductChildBean productChildBean);
}
