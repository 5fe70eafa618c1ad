/*
 * Declares the product-detail operations that a presenter calls on its model. Every method takes
 * an Activity. All of them except downImage also take an OnProductDetailModelListener, through
 * which the results come back. Cart and buy-now operations take the current selection: the chosen
 * property children, the child product data, the coupon combination view, the coupon data and any
 * removal services. Callers therefore need the detail, property and child data loaded before they
 * can pass these arguments.
 */
package com.elreto.ui.product.mvp.detail;

import android.app.Activity;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.view.product.CouponCombinationView;

import java.util.List;

public interface ProductDetailModel {
    void onCommentConfig(Activity activity, OnProductDetailModelListener listener);

    /**
     * Takes the same selection arguments as onBuyNow below, except that onBuyNow also receives the
     * product detail and property data.
     */
    void onAddShopCart(boolean b, Activity activity, String eshopProductId, int i, PropertyBean.ChildsBean[] childsBeanArr, ProductChildBean productChildBean, CouponCombinationView couponCombinationView, ProductCouponBean productCouponBean, List<ProductRemovalServiceBean> removalServices, OnProductDetailModelListener listener);

    void onBuyNow(boolean b, Activity activity, String eshopProductId, int i, PropertyBean.ChildsBean[] childsBeanArr, ProductDetailBean pdb, PropertyBean propertyBean, ProductChildBean productChildBean, CouponCombinationView couponCombinationView, ProductCouponBean productCouponBean, List<ProductRemovalServiceBean> removalServices, OnProductDetailModelListener listener);

    void onShowpropertyPopupWindow(Activity activity, String eshopProductId, String creattimes, PropertyBean propertyBean, ProductChildBean productChildBean,OnProductDetailModelListener listener);

    void onCollection(Activity activity, String eshopProductId, String creattimes, OnProductDetailModelListener listener);

    /**
     * Has no listener parameter, so callers get no result callback from it.
     */
    void downImage(Activity activity, ProductDetailBean pdb);

    void onGetProductByLike(Activity activity, ProductDetailBody productDetailBody, OnProductDetailModelListener listener);

    /**
     * Takes a ProductChildBean together with the request body, so child data loaded earlier can be
     * supplied to this call.
     */
    void onGetProductData(Activity activity, ProductDetailBody productDetailBody, ProductChildBean productChildBean, OnProductDetailModelListener listener);

    /**
     * Skip and take are passed as strings, so the caller formats the paging values.
     */
    void onGetEvaluationList(Activity activity, String eshopProductId, String posProductId, String skip, String take, OnProductDetailModelListener listener);

    void addProductComparison(Activity activity, String productid, String propertyId, String accountid, OnProductDetailModelListener listener);

    void getProductComparisonList(Activity activity, OnProductDetailModelListener listener);
}
