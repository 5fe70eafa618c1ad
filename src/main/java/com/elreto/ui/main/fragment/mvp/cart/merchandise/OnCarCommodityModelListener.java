/*
 * Callback contract between the model and its caller; CarCommodityPresenterImpl implements it and
 * relays each call unchanged to the view.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;

public interface OnCarCommodityModelListener {
    /**
     * 獲取優惠券數據
     */
    void onGetCouponDataSuccessfulListener(ProductCouponBean productCouponBean);

    /**
     * 獲取屬性數據
     */
    void onSelectPropertyDataListener(boolean isSuccess, PropertyBean propertyBean, String Value);

    /**
     * 獲取產品子類信息
     */
    void onGetChiLdProductsDataListener(ProductChildBean productChildBean);

    /**
     * Sent once the picker can open: after a child-product fetch made for the popup, or directly
     * when both data sets were passed in.
     */
    void onShowpropertyPopupWindowListener();

    /**
     * The presenter passes this straight on to the view's onToLogin.
     */
    void onToLogin();
}
