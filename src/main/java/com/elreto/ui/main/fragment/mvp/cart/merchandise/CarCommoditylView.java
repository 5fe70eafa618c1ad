/*
 * Receives the presenter's results: coupons, the property set with its joined name label, the
 * child product list, and requests to open the property picker or to go to login.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;

public interface CarCommoditylView {
    /**
     * 獲取優惠券數據
     */
    void onGetCouponDataSuccessfulListener(ProductCouponBean productDetailBean);

    /**
     * 獲取屬性數據
     */
    void onSelectPropertyDataListener(boolean isSuccess, PropertyBean propertyBean, String Value);

    /**
     * 獲取產品子類信息
     */
    void onGetChiLdProductsDataListener(ProductChildBean productChildBean);

    /**
     * Called to open the picker, either after the child products were delivered or at once when
     * both data sets were already passed in.
     */
    void onShowpropertyPopupWindowListener();

    /**
     * Relayed unchanged by the presenter from the listener's onToLogin.
     */
    void onToLogin();
}
