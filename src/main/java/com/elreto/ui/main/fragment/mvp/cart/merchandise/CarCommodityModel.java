/*
 * Declares the cart-product data operations, each reporting back through an
 * OnCarCommodityModelListener: loading a product with its coupons and properties, fetching child
 * products, saving images and opening the property picker.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import android.app.Activity;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.PropertyBean;

public interface CarCommodityModel {
    /**
     * 獲取產品數據，成功後獲取優惠券和產品屬性
     */
    void onGetProductData(Activity activity, ProductDetailBody productDetailBody, ProductChildBean productChildBean, OnCarCommodityModelListener listener);

    /**
     * 獲取產品屬性
     */
    void getProperty(boolean isShowPopupWindow, Activity activity, String posProductId, OnCarCommodityModelListener listener);

    /**
     * 獲取所有的，產品子類信息
     */
    void getChiLdProducts(boolean isShowPopupWindow, Activity activity, String posProductId, OnCarCommodityModelListener listener);

    /**
     * Only writes the product's images to local storage, and no listener callback follows.
     */
    void downImage(Activity context, ProductDetailBean productDetailBean);

    /**
     * Opens the property picker once the property set and child list are both available, fetching
     * whichever is missing first; the implementation uses the second argument as the product id
     * for those requests.
     */
    void onShowpropertyPopupWindow(Activity activity, String selectPropertyTv, String propertyValue, PropertyBean propertyBean, ProductChildBean productChildBean, OnCarCommodityModelListener listener);
}
